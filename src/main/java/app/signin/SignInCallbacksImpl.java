/*
 * Abstract base that adds nothing to the stub, so subclasses implement onResponse.
 */
package app.signin;

public abstract class SignInCallbacksImpl extends SignInCallbacksStub {
}
