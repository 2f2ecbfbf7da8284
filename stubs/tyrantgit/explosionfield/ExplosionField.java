// Stand-in for ExplosionField (tyrantgit.explosionfield.ExplosionField, not served here): explode
// shrinks and fades the view away.
package tyrantgit.explosionfield;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ExplosionField extends View {
    private static final long DURATION = 300;

    public ExplosionField(Context context) {
        super(context);
    }

    /** A field laid over the activity's content (it takes no touches). */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(View view) {
        // No particles are drawn, unlike the library, which bursts the view's pixels across the
        // field.
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(DURATION).start();
    }
}
