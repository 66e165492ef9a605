/*
 * Has no fields; Builder.build returns a new, empty instance on each call.
 */
package org.valmedex.director.natives;

/**
 * The look that a TemplateView applies to its native ad; built with its Builder.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
