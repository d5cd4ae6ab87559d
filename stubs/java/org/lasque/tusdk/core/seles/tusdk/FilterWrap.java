// Stand-in for TuSDK's filter wrapper: keeps its filter code, a pass-through filter node and its
// parameters.
package org.lasque.tusdk.core.seles.tusdk;

import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.output.SelesView;
import org.lasque.tusdk.core.seles.sources.SelesOutInput;

public class FilterWrap {
    private final String code;
    private SelesOutInput filter = new SelesOutInput();
    private final SelesParameters filterParameter = new SelesParameters();

    public FilterWrap(String code) {
        this.code = code;
    }

    public SelesOutInput getFilter() {
        return filter;
    }

    public void processImage() {
    }

    public void destroy() {
        if (filter != null) filter.removeAllTargets();
    }

    @Override
    public FilterWrap clone() {
        return new FilterWrap(code);
    }

    public boolean equalsCode(String code) {
        return this.code == null ? code == null : this.code.equals(code);
    }

    public void bindWithCameraView(SelesView view) {
    }

    public SelesParameters getFilterParameter() {
        return filterParameter;
    }

    public void submitFilterParameter() {
    }
}
