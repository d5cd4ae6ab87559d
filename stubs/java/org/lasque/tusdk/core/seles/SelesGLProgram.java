// Stand-in for TuSDK's GL program: keeps its attributes; nothing is compiled here, so it never links.
package org.lasque.tusdk.core.seles;

import java.util.ArrayList;
import java.util.List;

public class SelesGLProgram {
    private final List<String> attributes = new ArrayList<>();

    public SelesGLProgram(String vertexShader, String fragmentShader) {
    }

    public boolean isInitialized() {
        return false;
    }

    public void addAttribute(String name) {
        if (!attributes.contains(name)) attributes.add(name);
    }

    /**
     * Always false here, as nothing is compiled; TuSDK's program links the compiled shaders and
     * reports success.
     */
    public boolean link() {
        return false;
    }

    public String getProgramLog() {
        return "no GL here";
    }

    public String getFragmentShaderLog() {
        return "no GL here";
    }

    public String getVertexShaderLog() {
        return "no GL here";
    }

    public int attributeIndex(String name) {
        return attributes.indexOf(name);
    }

    public int uniformIndex(String name) {
        return -1;
    }

    public void destory() {
    }
}
