package com.braranor.android.lib.common.events;

/**
 * Routing events posted on the EventBus: the home screen opens the screen they name.
 */
public class RouteEvents {

    /** Opens the activity of className; parameter goes along as the "Parameter" extra. */
    public static class RouteEvent {
        private final String className;
        private final String parameter;

        public RouteEvent(String className, String parameter) {
            this.className = className;
            this.parameter = parameter;
        }

        public String getClassName() {
            return className;
        }

        public String getParameter() {
            return parameter;
        }
    }
}
