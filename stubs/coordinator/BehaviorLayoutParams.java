// Declaration-level stand-in for CoordinatorLayout's layout params, used by library-only code.
package coordinator;

public class BehaviorLayoutParams {
    public Object behavior;
}
