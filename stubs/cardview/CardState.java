// Declaration-level stand-in for CardView's package-private shadow and content padding state, used by library-only code.
package cardview;

import android.content.Context;
import android.graphics.Rect;

import androidx.cardview.widget.CardView;

public abstract class CardState extends CardView {
    public Rect d;
    public Rect f;

    protected CardState(Context context) {
        super(context);
    }

    public static void a(CardView view, int left, int top, int right, int bottom) {
    }
}
