// Stand-in for TuSDK's built-in shaders: the default pass-through sources and a program made from
// them.
package org.lasque.tusdk.core.seles.sources;

import org.lasque.tusdk.core.seles.SelesContext;
import org.lasque.tusdk.core.seles.SelesGLProgram;

public class SelesShader {
    public static final String DefaultVertexShaderString = "attribute vec4 position;"
            + "attribute vec4 inputTextureCoordinate;"
            + "varying vec2 textureCoordinate;"
            + "void main(){gl_Position = position;textureCoordinate = inputTextureCoordinate.xy;}";
    public static final String DefaultFragmentShaderString = "varying highp vec2 textureCoordinate;"
            + "uniform sampler2D inputImageTexture;"
            + "void main(){gl_FragColor = texture2D(inputImageTexture, textureCoordinate);}";

    public enum ShaderAttr {
        aPosition, aTextureCoord
    }

    public static class SelesProgramContext {
        public SelesGLProgram program;

        public static SelesProgramContext getContext(String vertexShader, String fragmentShader, ShaderAttr position, ShaderAttr textureCoord) {
            SelesProgramContext context = new SelesProgramContext();
            context.program = SelesContext.program(vertexShader, fragmentShader);
            context.program.addAttribute(position.name());
            context.program.addAttribute(textureCoord.name());
            return context;
        }
    }
}
