// Stand-in for vmx (cn.xyy.vmxannotation.BindViewModel): marks a ViewModel field that the class's
// checked-in <Class>_VMBinding fills when ViewModelX.bind runs.
package cn.xyy.vmxannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindViewModel {
}
