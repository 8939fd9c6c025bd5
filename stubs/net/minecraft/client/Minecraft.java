// Stand-in for Minecraft 1.8.9's Minecraft (with Forge's hooks): the client singleton, its display,
// main thread, scheduled tasks, tick (input, key bindings, tick events) and frame (overlay events,
// the open screen). No world is rendered: a plain backdrop stands where it would be.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.util.ScreenShotHelper;
import net.minecraft.util.Session;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

public class Minecraft {
    private static Minecraft theMinecraft;

    public GameSettings field_71474_y;
    public FontRenderer field_71466_p;
    public GuiScreen field_71462_r;
    public WorldClient field_71441_e;
    public EntityPlayerSP field_71439_g;
    public final File field_71412_D;
    public int field_71443_c = 854;
    public int field_71440_d = 480;

    private final Session session;
    private final IResourceManager resourceManager = new SimpleReloadableResourceManager();
    private final TextureManager textureManager = new TextureManager(resourceManager);
    private final SoundHandler soundHandler = new SoundHandler();
    private final Thread mainThread = Thread.currentThread();
    private final Queue<FutureTask<?>> scheduledTasks = new ArrayDeque<FutureTask<?>>();
    private Framebuffer framebuffer;
    private long nextTickTime;

    public Minecraft(File gameDir, String username) {
        theMinecraft = this;
        this.field_71412_D = gameDir;
        this.session = new Session(username);
        this.field_71474_y = new GameSettings(gameDir);
        this.field_71474_y.func_74300_a();
        this.field_71466_p = new FontRenderer();
    }

    public static Minecraft func_71410_x() {
        return theMinecraft;
    }

    public static long func_71386_F() {
        return System.nanoTime() / 1000000L;
    }

    /** startGame: the window and the main framebuffer. */
    public void func_71384_a() throws LWJGLException {
        Display.setDisplayMode(new DisplayMode(field_71443_c, field_71440_d));
        Display.setTitle("Minecraft 1.8.9");
        Display.create();
        // As vanilla's startGame: a draw at the same depth as the last one passes (text over its shadow).
        GL11.glDepthFunc(GL11.GL_LEQUAL);
        framebuffer = new Framebuffer(field_71443_c, field_71440_d, true);
        nextTickTime = func_71386_F();
    }

    /** loadWorld: joining gives a world and a player; null leaves both. */
    public void func_71403_a(WorldClient world) {
        field_71441_e = world;
        field_71439_g = world == null ? null : new EntityPlayerSP();
    }

    /**
     * Unlike Forge's displayGuiScreen, this posts no GuiOpenEvent. A null screen also stays null,
     * whereas vanilla opens the main menu when no world is loaded. Instead, the name of the new
     * screen is printed.
     */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = screen;
        if (screen != null) {
            System.out.println("[SCREEN] " + screen.getClass().getName());
            ScaledResolution sr = new ScaledResolution(this);
            screen.func_146280_a(this, sr.func_78326_a(), sr.func_78328_b());
        }
    }

    public boolean func_152345_ab() {
        return Thread.currentThread() == mainThread;
    }

    public ListenableFuture<Object> func_152344_a(Runnable task) {
        return func_152343_a(Executors.callable(task));
    }

    public <V> ListenableFuture<V> func_152343_a(Callable<V> task) {
        if (!func_152345_ab()) {
            ListenableFutureTask<V> future = ListenableFutureTask.create(task);
            synchronized (scheduledTasks) {
                scheduledTasks.add(future);
            }
            return future;
        }
        try {
            return Futures.immediateFuture(task.call());
        } catch (Exception e) {
            return Futures.immediateFailedCheckedFuture(e);
        }
    }

    public Framebuffer func_147110_a() {
        return framebuffer;
    }

    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public IResourceManager func_110442_L() {
        return resourceManager;
    }

    public Session func_110432_I() {
        return session;
    }

    public boolean func_152349_b() {
        return false;
    }

    /** Keys that work even while a screen is open: F2 takes a screenshot. */
    public void func_152348_aa() {
        if (Keyboard.getEventKeyState() && Keyboard.getEventKey() == Keyboard.KEY_F2) {
            File shot = ScreenShotHelper.func_148260_a(field_71412_D, field_71443_c, field_71440_d, framebuffer);
            // Vanilla reports the saved screenshot in the in-game chat; here the message goes to
            // standard output.
            if (shot != null) System.out.println("[CHAT] Saved screenshot as " + shot.getName());
        }
    }

    /** runTick: scheduled tasks, then input and the tick events, as vanilla with Forge. */
    public void func_71407_l() throws IOException {
        while (true) {
            FutureTask<?> task;
            synchronized (scheduledTasks) {
                task = scheduledTasks.poll();
            }
            if (task == null) break;
            task.run();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (Display.isCreated()) {
            if (field_71462_r != null) {
                field_71462_r.func_146269_k();
            } else {
                while (Mouse.next()) {
                    // Mouse buttons bind as code - 100, as vanilla.
                    int code = Mouse.getEventButton() - 100;
                    if (Mouse.getEventButton() != -1) {
                        KeyBinding.func_74510_a(code, Mouse.getEventButtonState());
                        if (Mouse.getEventButtonState()) KeyBinding.func_74507_a(code);
                    }
                }
                while (Keyboard.next()) {
                    int key = Keyboard.getEventKey() == 0 ? Keyboard.getEventCharacter() + 256 : Keyboard.getEventKey();
                    KeyBinding.func_74510_a(key, Keyboard.getEventKeyState());
                    if (Keyboard.getEventKeyState()) KeyBinding.func_74507_a(key);
                    func_152348_aa();
                    MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
                }
            }
        }
        if (field_71462_r != null) field_71462_r.func_73876_c();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** runGameLoop: the ticks due at 20 a second, then one frame. */
    public void func_71411_J() throws IOException {
        long now = func_71386_F();
        // After a long stall the game skips ticks instead of racing through them, as vanilla's timer.
        if (now - nextTickTime > 500) nextTickTime = now - 500;
        while (now >= nextTickTime) {
            func_71407_l();
            nextTickTime += 50;
        }
        float partialTicks = 1.0f - (nextTickTime - now) / 50f;

        framebuffer.func_147610_a(true);
        GL11.glClearColor(0.45f, 0.65f, 0.95f, 1.0f);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        ScaledResolution sr = func_78478_c();
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1, 1, 1, 1);

        if (field_71441_e != null) {
            drawBackdrop(sr);
            RenderGameOverlayEvent parent = new RenderGameOverlayEvent(partialTicks, sr);
            // Only the Post event for ALL is posted, and only while a world is loaded. Forge's
            // in-game GUI also posts Pre events and an event for each HUD element.
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, RenderGameOverlayEvent.ElementType.ALL));
        }
        if (field_71462_r != null) {
            GuiScreen screen = field_71462_r;
            int mouseX = Mouse.getX() * sr.func_78326_a() / field_71443_c;
            int mouseY = sr.func_78328_b() - Mouse.getY() * sr.func_78328_b() / field_71440_d - 1;
            GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
            screen.func_73863_a(mouseX, mouseY, partialTicks);
            MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(screen, mouseX, mouseY, partialTicks));
        }

        framebuffer.func_147609_e();
        framebuffer.func_147615_c(field_71443_c, field_71440_d);
        Display.update();
        Display.sync(60);
    }

    /** setupOverlayRendering (vanilla's EntityRenderer has it): GUI units, y down. */
    public ScaledResolution func_78478_c() {
        ScaledResolution sr = new ScaledResolution(this);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0, sr.func_78327_c(), sr.func_78324_d(), 0, 1000, 3000);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0, 0, -2000);
        return sr;
    }

    /** Stands where the world would be drawn: ground and a few blocks, so blur shows on something. */
    private void drawBackdrop(ScaledResolution sr) {
        int w = sr.func_78326_a();
        int h = sr.func_78328_b();
        net.minecraft.client.gui.Gui.func_73734_a(0, h * 2 / 3, w, h, 0xFF4A7A2E);
        for (int i = 0; i < 8; i++) {
            int x = i * w / 8 + 10;
            net.minecraft.client.gui.Gui.func_73734_a(x, h * 2 / 3 - 30 - (i % 3) * 12, x + 24, h * 2 / 3, (i % 2 == 0) ? 0xFF8B5A2B : 0xFF7F7F7F);
        }
    }
}
