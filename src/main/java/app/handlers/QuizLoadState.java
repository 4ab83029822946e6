/*
 * Abstract root of the quiz load states, with no fields or behaviour of its own.
 */
package app.handlers;

public abstract class QuizLoadState {
    public QuizLoadState() {
    }
}
