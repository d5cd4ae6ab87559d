// Stand-in for TuSDK's filter base: only the vertex buffer helper.
package org.lasque.tusdk.core.seles.filters;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class SelesFilter {
    public static FloatBuffer buildBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
