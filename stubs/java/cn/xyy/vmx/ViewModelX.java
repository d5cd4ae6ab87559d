// Stand-in for vmx (cn.xyy.vmx.ViewModelX): bind(target) finds the binding class <Class>_VMBinding of
// the target's class (or of its nearest superclass that has one), makes it with its no-argument
// constructor and calls its bind(target), which fills the @BindViewModel fields.
package cn.xyy.vmx;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ViewModelX {

    private static final String SUFFIX = "_VMBinding";

    /** Binding class and its bind method per target class; a null method when none binds it. */
    private static final Map<Class<?>, Method> BINDINGS = new HashMap<>();

    public static void bind(Object target) {
        Method bind = findBinding(target.getClass());
        if (bind == null) {
            return;
        }
        try {
            bind.invoke(bind.getDeclaringClass().getDeclaredConstructor().newInstance(), target);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("unable to bind view models of " + target.getClass().getName(), cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("unable to bind view models of " + target.getClass().getName(), e);
        }
    }

    private static synchronized Method findBinding(Class<?> targetClass) {
        if (BINDINGS.containsKey(targetClass)) {
            return BINDINGS.get(targetClass);
        }
        Method bind = null;
        for (Class<?> type = targetClass; type != null && bind == null; type = type.getSuperclass()) {
            String name = type.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                break;
            }
            try {
                Class<?> binding = Class.forName(name + SUFFIX, true, type.getClassLoader());
                for (Method method : binding.getMethods()) {
                    if (method.getName().equals("bind") && method.getParameterTypes().length == 1
                            && method.getParameterTypes()[0].isAssignableFrom(targetClass)) {
                        bind = method;
                        break;
                    }
                }
            } catch (ClassNotFoundException e) {
                // No binding for this class: try its superclass.
            }
        }
        BINDINGS.put(targetClass, bind);
        return bind;
    }
}
