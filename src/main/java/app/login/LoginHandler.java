/*
 * Base for each login method: login starts the flow and handleResult consumes activity results.
 */
package app.login;

import android.content.Intent;

/**
 * 处理登录的抽象类
 */
public abstract class LoginHandler {

    public abstract void login(LoginContext loginContext);

    public abstract void handleResult(int requestCode, int resultCode, Intent data);

    /** An activity result handed on by the screen that started the login. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the arguments unchanged, so calling this or handleResult directly has the same
        // effect.
        handleResult(requestCode, resultCode, data);
    }
}
