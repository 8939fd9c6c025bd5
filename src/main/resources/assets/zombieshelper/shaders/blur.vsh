#version 120
// BlurUtils draws with fixed-function glTexCoord/glVertex under the GUI projection.
void main() {
    gl_TexCoord[0] = gl_MultiTexCoord0;
    gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex;
}
