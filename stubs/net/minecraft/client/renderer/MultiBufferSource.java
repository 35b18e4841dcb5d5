// Stand-in for Minecraft's MultiBufferSource: its BufferSource keeps the vertices each render type received.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;
import org.joml.Vector3f;

public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType renderType);
	class BufferSource implements MultiBufferSource {
		public final Map<RenderType, List<Vector3f>> vertices = new LinkedHashMap<>();
		public VertexConsumer getBuffer(RenderType renderType) {
			List<Vector3f> received = vertices.computeIfAbsent(renderType, type -> new ArrayList<>());
			return new VertexConsumer() {
				public VertexConsumer addVertex(float x, float y, float z) { received.add(new Vector3f(x, y, z)); return this; }
				// Colors, UVs, overlay, light and normals are dropped; only positions are
				// recorded.
				public VertexConsumer setColor(int red, int green, int blue, int alpha) { return this; }
				public VertexConsumer setUv(float u, float v) { return this; }
				public VertexConsumer setUv1(int u, int v) { return this; }
				public VertexConsumer setUv2(int u, int v) { return this; }
				public VertexConsumer setNormal(float x, float y, float z) { return this; }
			};
		}
	}
}
