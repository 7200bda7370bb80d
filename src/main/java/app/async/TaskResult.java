/*
 * Immutable outcome holder: one constructor sets the value and the other the exception, leaving
 * the other field null.
 */
package app.async;

import com.airbnb.lottie.LottieComposition;

import java.util.Arrays;

/** Represents the result of {@link AsyncResultTask}. */
public final class TaskResult {

    public final Object value;

    public final Throwable exception;

    public TaskResult(LottieComposition value) {
        this.value = value;
        this.exception = null;
    }

    public TaskResult(Throwable exception) {
        this.exception = exception;
        this.value = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof TaskResult)) {
            return false;
        }

        final TaskResult other = (TaskResult) obj;

        // Equal when values match, or when both exceptions print the same toString, e.g. two
        // IOExceptions with message "x" both give "java.io.IOException: x".
        if (value != null && value.equals(other.value)) {
            return true;
        }

        if (exception != null && other.exception != null) {
            return exception
                    .toString()
                    .equals(other.exception.toString());
        }

        // Two results with null value and null exception are equal only when they are the same
        // object.
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {value, exception});
    }

}
