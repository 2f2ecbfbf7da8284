/*
 * Inflates the ringing-call layout and looks up its views once, exposing them as final fields so
 * screen code doesn't search the view tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotia.entertainment.kids_body.PhoneSliderView;
import com.jalvotia.entertainment.kids_body.R;

/**
 * View binding of activity_phone_kids_ringing_kotlin: the caller's picture, the hints and the
 * slider that answers or rejects.
 */
public final class ActivityCallRandomAnimalBinding {

    private final View rootView;
    public final ImageView imgAnimal;
    public final TextView answerHint;
    public final TextView rejectHint;
    public final TextView swipeHint;
    public final PhoneSliderView phoneSlider;

    private ActivityCallRandomAnimalBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the layout lacks, and the fields are not checked
        // here. The field names differ from the ids: answerHint, for example, is bound to
        // imgPhoneKidsAnswer.
        imgAnimal = rootView.findViewById(R.id.imgPhoneKidsRingPic);
        answerHint = rootView.findViewById(R.id.imgPhoneKidsAnswer);
        rejectHint = rootView.findViewById(R.id.imgPhoneKidsReject);
        swipeHint = rootView.findViewById(R.id.imgPhoneKidsMultiArrow);
        phoneSlider = rootView.findViewById(R.id.moving_button);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityCallRandomAnimalBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must put getRoot() on screen,
        // for example with setContentView.
        return new ActivityCallRandomAnimalBinding(inflater.inflate(R.layout.activity_phone_kids_ringing_kotlin, null, false));
    }
}
