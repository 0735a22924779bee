/*
 * Four lifecycle hooks, each an empty public method a subclass can override.
 */
package login;

public class LoginListener {

        public void onInit() {
        }

        public void onDestroy() {
        }

        public void onEnter() {
        }

        public void onExit() {
        }
}
