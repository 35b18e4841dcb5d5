package de.calbetor.ae2aquarium.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.util.Mth;

/**
 * Procedural fish and the box/quad primitives the aquarium renderer is built from.
 *
 * <p>Each fish is a body, a wagging tail and a dorsal fin, full-bright, in a colour from a small palette.
 * It swims a smooth closed path inside the given box; path, speed and phase are derived from the seed,
 * so the swarm is stable across frames and only {@code timeSeconds} animates it.
 */
public final class ProceduralFishRenderer {
    /** Clownfish orange, tang yellow, regal blue, cardinal red, chromis green, anthias violet. */
    private static final int[] PALETTE = {0xFFFF8C2A, 0xFFFFD93B, 0xFF2F8CFF, 0xFFE8475B, 0xFF6BE07A, 0xFFB680FF};

    /**
     * Draws count fish, with 3 boxes each, 18 quads and 72 vertices. A count of zero or less draws
     * nothing. If the box is too small for a fish's reach on an axis, that axis's range clamps to
     * 0 and the fish stays on the centre line there.
     */
    public static void renderFishSwarm(PoseStack poseStack, VertexConsumer consumer, long seed,
            float minX, float minY, float minZ,
            float maxX, float maxY, float maxZ,
            int count, float timeSeconds, int overlay) {
        float centerX = (minX + maxX) * 0.5F;
        float centerY = (minY + maxY) * 0.5F;
        float centerZ = (minZ + maxZ) * 0.5F;

        for (int i = 0; i < count; i++) {
            // Using i + 1 keeps fish 0 from mixing the bare seed. mix64 spreads neighbouring
            // inputs so the four 8-bit fields read below differ from fish to fish.
            long fishSeed = mix64(seed + (i + 1L) * 0x9E3779B97F4A7C15L);
            // The fields use bits 0-7, 8-15, 16-23 and 24-31, so they never overlap. Size falls in
            // [0.08, 0.15) and speed in [0.25, 0.6).
            float size = 0.08F + unit(fishSeed, 0) * 0.07F;
            float speed = 0.25F + unit(fishSeed, 8) * 0.35F;
            float phase = unit(fishSeed, 16) * Mth.TWO_PI;
            // Bits 24-31 give a value from 0 to 255, and modulo 6 picks the colour. For example,
            // 200 gives index 2.
            int color = PALETTE[(int) ((fishSeed >>> 24) & 0xFF) % PALETTE.length];

            // A fish reaches at most 1.7 sizes from its centre sideways and 0.75 up or down: keep that clear of the walls.
            float rangeX = Math.max(0.0F, (maxX - minX) * 0.5F - size * 1.7F);
            // Vertically the body reaches 0.45 sizes and the dorsal fin 0.75. The extra 0.8 factor
            // below adds more clearance.
            float rangeY = Math.max(0.0F, (maxY - minY) * 0.5F - size * 0.75F);
            float rangeZ = Math.max(0.0F, (maxZ - minZ) * 0.5F - size * 1.7F);

            float t = timeSeconds * speed + phase;
            float x = centerX + rangeX * Mth.sin(t);
            float y = centerY + rangeY * 0.8F * Mth.sin(t * 1.3F + phase);
            float z = centerZ + rangeZ * Mth.cos(t * 0.7F);
            // Face along the path: the derivative of (x, z) over t.
            float yaw = (float) Math.atan2(rangeX * Mth.cos(t), -rangeZ * 0.7F * Mth.sin(t * 0.7F));
            // The tail wags at 9 rad/s, about 1.4 swings a second, whatever the fish's speed. Its
            // amplitude is 0.3 sizes.
            float wag = Mth.sin(timeSeconds * 9.0F + phase) * size * 0.3F;

            poseStack.pushPose();
            poseStack.translate(x, y, z);
            poseStack.mulPose(Axis.YP.rotation(yaw));
            PoseStack.Pose pose = poseStack.last();
            int finColor = darken(color);
            drawBox(pose, consumer, -size * 0.35F, -size * 0.45F, -size, size * 0.35F, size * 0.45F, size,
                    color, LightTexture.FULL_BRIGHT, overlay);
            // The tail runs from 1 to 1.6 sizes behind the centre. Its far corner is at most 0.38
            // sizes off-axis, so it stays within about 1.65 sizes at any yaw. That is inside the
            // 1.7-size sideways margin.
            drawBox(pose, consumer, wag - size * 0.08F, -size * 0.4F, -size * 1.6F, wag + size * 0.08F, size * 0.4F, -size,
                    finColor, LightTexture.FULL_BRIGHT, overlay);
            // The dorsal fin spans 0.45 to 0.75 sizes up, which sets the 0.75 vertical margin.
            drawBox(pose, consumer, -size * 0.05F, size * 0.45F, -size * 0.4F, size * 0.05F, size * 0.75F, size * 0.3F,
                    finColor, LightTexture.FULL_BRIGHT, overlay);
            poseStack.popPose();
        }
    }

    /** The six faces of the box, each with its outward normal. */
    public static void drawBox(PoseStack.Pose pose, VertexConsumer consumer,
            float x0, float y0, float z0, float x1, float y1, float z1,
            int argb, int light, int overlay) {
        // Alpha uses >>> so that 0xFF reads as 255 rather than a negative value.
        int r = argb >> 16 & 0xFF, g = argb >> 8 & 0xFF, b = argb & 0xFF, a = argb >>> 24;
        quad(pose, consumer, x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0, r, g, b, a, light, overlay, 0.0F, 1.0F, 0.0F);
        quad(pose, consumer, x0, y0, z1, x0, y0, z0, x1, y0, z0, x1, y0, z1, r, g, b, a, light, overlay, 0.0F, -1.0F, 0.0F);
        quad(pose, consumer, x1, y1, z0, x1, y0, z0, x0, y0, z0, x0, y1, z0, r, g, b, a, light, overlay, 0.0F, 0.0F, -1.0F);
        quad(pose, consumer, x0, y1, z1, x0, y0, z1, x1, y0, z1, x1, y1, z1, r, g, b, a, light, overlay, 0.0F, 0.0F, 1.0F);
        quad(pose, consumer, x0, y1, z0, x0, y0, z0, x0, y0, z1, x0, y1, z1, r, g, b, a, light, overlay, -1.0F, 0.0F, 0.0F);
        quad(pose, consumer, x1, y1, z1, x1, y0, z1, x1, y0, z0, x1, y1, z0, r, g, b, a, light, overlay, 1.0F, 0.0F, 0.0F);
    }

    public static void quad(PoseStack.Pose pose, VertexConsumer consumer,
            float x1, float y1, float z1, float x2, float y2, float z2,
            float x3, float y3, float z3, float x4, float y4, float z4,
            int r, int g, int b, int a, int light, int overlay,
            float nx, float ny, float nz) {
        // Each quad maps the whole texture, with corners (0,0), (0,1), (1,1) and (1,0) in vertex
        // order.
        vertex(pose, consumer, x1, y1, z1, 0.0F, 0.0F, r, g, b, a, light, overlay, nx, ny, nz);
        vertex(pose, consumer, x2, y2, z2, 0.0F, 1.0F, r, g, b, a, light, overlay, nx, ny, nz);
        vertex(pose, consumer, x3, y3, z3, 1.0F, 1.0F, r, g, b, a, light, overlay, nx, ny, nz);
        vertex(pose, consumer, x4, y4, z4, 1.0F, 0.0F, r, g, b, a, light, overlay, nx, ny, nz);
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer consumer, float x, float y, float z, float u, float v,
            int r, int g, int b, int a, int light, int overlay, float nx, float ny, float nz) {
        consumer.addVertex(pose, x, y, z)
                .setColor(r, g, b, a)
                .setUv(u, v)
                .setOverlay(overlay)
                .setLight(light)
                .setNormal(pose, nx, ny, nz);
    }

    private static int darken(int argb) {
        // Alpha is kept and each colour channel is halved. For example, 0xFFFF8C2A becomes
        // 0xFF7F4615.
        return argb & 0xFF000000 | (argb >> 1 & 0x7F7F7F);
    }

    /** A value in [0, 1) from eight bits of the seed. */
    private static float unit(long seed, int shift) {
        // The largest result is 255/256, so 1 is never reached.
        return ((seed >>> shift) & 0xFF) / 256.0F;
    }

    /**
     * Xoring with a right shift and multiplying by an odd constant are both invertible, so
     * distinct fish seeds give distinct outputs.
     */
    private static long mix64(long z) {
        z = (z ^ (z >>> 30)) * -4_658_895_280_553_007_687L;
        z = (z ^ (z >>> 27)) * -7_723_592_293_110_705_685L;
        return z ^ (z >>> 31);
    }
}
