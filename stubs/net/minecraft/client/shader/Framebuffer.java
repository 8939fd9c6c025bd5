// Stand-in for Minecraft 1.8.9's Framebuffer: a real GL 3.0 framebuffer object with a colour
// texture and an optional depth renderbuffer, following vanilla's steps.
package net.minecraft.client.shader;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL30;

public class Framebuffer {
    public int field_147621_c; // framebufferWidth
    public int field_147618_d; // framebufferHeight
    public boolean field_147619_e; // useDepth
    public int field_147616_f = -1; // framebufferObject
    public int field_147617_g = -1; // framebufferTexture
    public int field_147624_h = -1; // depthBuffer
    public float[] field_147625_i = {1, 1, 1, 0}; // framebufferColor

    public Framebuffer(int width, int height, boolean useDepth) {
        this.field_147619_e = useDepth;
        // createBindFramebuffer: delete (nothing yet), create, unbind
        func_147605_b(width, height);
        func_147609_e();
    }

    /**
     * Unlike vanilla, which first checks that framebuffers are supported, this always uses GL 3.0
     * framebuffer objects.
     */
    public void func_147605_b(int width, int height) {
        field_147621_c = width;
        field_147618_d = height;
        // As vanilla, a second call makes new GL objects without deleting the old ones.
        field_147616_f = GL30.glGenFramebuffers();
        field_147617_g = GL11.glGenTextures();
        if (field_147619_e) field_147624_h = GL30.glGenRenderbuffers();
        func_147607_a(GL11.GL_NEAREST);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, field_147617_g);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, width, height, 0, GL11.GL_RGBA,
                GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, field_147616_f);
        GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0, GL11.GL_TEXTURE_2D, field_147617_g, 0);
        if (field_147619_e) {
            GL30.glBindRenderbuffer(GL30.GL_RENDERBUFFER, field_147624_h);
            GL30.glRenderbufferStorage(GL30.GL_RENDERBUFFER, GL14.GL_DEPTH_COMPONENT24, width, height);
            GL30.glFramebufferRenderbuffer(GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_ATTACHMENT, GL30.GL_RENDERBUFFER, field_147624_h);
        }
        // Vanilla checks completeness after creation and its clear have run; here it is checked
        // first, so an incomplete buffer throws before the clear.
        int status = GL30.glCheckFramebufferStatus(GL30.GL_FRAMEBUFFER);
        if (status != GL30.GL_FRAMEBUFFER_COMPLETE) throw new RuntimeException("Framebuffer incomplete: 0x" + Integer.toHexString(status));
        func_147614_f();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
    }

    public void func_147607_a(int filter) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, field_147617_g);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, filter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, filter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
    }

    public void func_147608_a() {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
        func_147609_e();
        if (field_147624_h > -1) GL30.glDeleteRenderbuffers(field_147624_h);
        if (field_147617_g > -1) GL11.glDeleteTextures(field_147617_g);
        if (field_147616_f > -1) GL30.glDeleteFramebuffers(field_147616_f);
        field_147624_h = field_147617_g = field_147616_f = -1;
    }

    public void func_147610_a(boolean setViewport) {
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, field_147616_f);
        if (setViewport) GL11.glViewport(0, 0, field_147621_c, field_147618_d);
    }

    public void func_147609_e() {
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, 0);
    }

    // Clears to framebufferColor and, as vanilla, leaves the window's framebuffer bound.
    public void func_147614_f() {
        func_147610_a(true);
        GL11.glClearColor(field_147625_i[0], field_147625_i[1], field_147625_i[2], field_147625_i[3]);
        int bits = GL11.GL_COLOR_BUFFER_BIT;
        if (field_147619_e) {
            GL11.glClearDepth(1.0);
            bits |= GL11.GL_DEPTH_BUFFER_BIT;
        }
        GL11.glClear(bits);
        func_147609_e();
    }

    // Draws the colour texture over the whole window (width x height pixels), leaving GL state
    // and matrices as they were; the window's alpha channel is not written, as in vanilla.
    public void func_147615_c(int width, int height) {
        // Vanilla leaves its orthographic projection, identity modelview and disabled depth test
        // in place and resets the colour mask to all true itself; here the pushes and pops restore
        // whatever was set before.
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glPushMatrix();
        GL11.glLoadIdentity();
        GL11.glOrtho(0, width, height, 0, -1, 1);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glPushMatrix();
        GL11.glLoadIdentity();
        GL11.glViewport(0, 0, width, height);
        GL11.glColorMask(true, true, true, false);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, field_147617_g);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(0, 0); GL11.glVertex2f(0, height);
        GL11.glTexCoord2f(1, 0); GL11.glVertex2f(width, height);
        GL11.glTexCoord2f(1, 1); GL11.glVertex2f(width, 0);
        GL11.glTexCoord2f(0, 1); GL11.glVertex2f(0, 0);
        GL11.glEnd();
        GL11.glPopMatrix();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glPopMatrix();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glPopAttrib();
    }
}
