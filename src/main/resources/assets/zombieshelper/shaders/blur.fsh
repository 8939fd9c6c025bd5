#version 120
// One pass of a separable Gaussian blur; BlurUtils runs it once horizontally, once vertically.
uniform sampler2D texture;
// Offset between taps in texture coordinates (along the pass's axis).
uniform vec2 direction;
// Set by BlurUtils, but direction already holds the per-tap offset.
uniform vec2 texelSize;
uniform int radius;
// Weights for offsets 0..radius; the array matches the 128 floats BlurUtils uploads.
uniform float kernels[128];

void main() {
    vec2 uv = gl_TexCoord[0].st;
    vec3 sum = texture2D(texture, uv).rgb * kernels[0];
    float total = kernels[0];
    for (int i = 1; i <= radius; i++) {
        vec2 off = direction * float(i);
        sum += (texture2D(texture, uv + off).rgb + texture2D(texture, uv - off).rgb) * kernels[i];
        total += 2.0 * kernels[i];
    }
    // The weights are unnormalised densities, so dividing by their sum keeps the brightness.
    // The result is opaque: the blurred frame replaces what is behind the screen.
    gl_FragColor = vec4(sum / total, 1.0);
}
