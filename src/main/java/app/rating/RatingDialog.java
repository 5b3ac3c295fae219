/*
 * Builds a non-cancelable rating dialog with a close icon that dismisses it and five star views
 * with click listeners. applyRating paints and locks the stars, logs the score and posts an
 * ApplyRatingTask one second later. The show event is logged in the constructor, so it fires when
 * the dialog is built, not when show() is called.
 */
package app.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.flashlight.bright.rl.ever.R;

import java.util.HashMap;

import app.oad.AppExecutors;
import app.oad.EventLogger;

public class RatingDialog extends Dialog {

    public static boolean canShow = true;

    public RatingDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_oad);
        // Back presses and outside taps cannot dismiss it; the close icon's listener calls dismiss
        // itself.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new BitmapDrawable());

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Converts 300 dp to pixels, rounded to nearest: at density 2.75, 825 + 0.5 truncates to
        // 825.
        params.width = (int) ((300 * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        View iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new RatingClickListener(this, 0));

        ImageView iv_icon = findViewById(R.id.iv_icon);
        // Looks the launcher icon up by name; getIdentifier returns 0 if no such mipmap exists.
        int resourceId = getContext().getResources().getIdentifier("ic_launcher_round", "mipmap", getContext().getPackageName());
        iv_icon.setImageResource(resourceId);

        View star1 = findViewById(R.id.cb_star1);
        // Scores by star: the first gives 1, the fourth 4 and the fifth 5; the second and third
        // use listener classes from clicks given 3 and 4.
        star1.setOnClickListener(new StarClickListener(this, 0));

        View star2 = findViewById(R.id.cb_star2);
        star2.setOnClickListener(new clicks.SecondStarClickListener(this, 3));

        View star3 = findViewById(R.id.cb_star3);
        star3.setOnClickListener(new clicks.ThirdStarClickListener(this, 4));

        View star4 = findViewById(R.id.cb_star4);
        star4.setOnClickListener(new RatingClickListener(this, 1));

        View star5 = findViewById(R.id.cb_star5);
        star5.setOnClickListener(new StarClickListener(this, 1));

        EventLogger.logEvent("ratingDialogShow", new HashMap<String, Object>());
    }

    public final void applyRating(int rating) {
        View star5 = findViewById(R.id.cb_star5);
        View star4 = findViewById(R.id.cb_star4);
        View star3 = findViewById(R.id.cb_star3);
        View star2 = findViewById(R.id.cb_star2);
        View star1 = findViewById(R.id.cb_star1);

        // All stars are disabled first, so further star clicks during the one-second delay are not
        // delivered.
        star5.setEnabled(false);
        star4.setEnabled(false);
        star3.setEnabled(false);
        star2.setEnabled(false);
        star1.setEnabled(false);

        // A star is checked when its position is at most the score: rating 3 checks stars 1 to 3;
        // a score above 5 checks all, below 1 none.
        if (rating >= 5) {
            star5.setBackgroundResource(R.drawable.ic_star_checked_oad);
        } else {
            star5.setBackgroundResource(R.drawable.ic_star_normal_oad);
        }

        if(rating >= 4){
            star4.setBackgroundResource(R.drawable.ic_star_checked_oad);
        } else {
            star4.setBackgroundResource(R.drawable.ic_star_normal_oad);
        }

        if(rating >= 3){
            star3.setBackgroundResource(R.drawable.ic_star_checked_oad);
        } else {
            star3.setBackgroundResource(R.drawable.ic_star_normal_oad);
        }

        if(rating >= 2){
            star2.setBackgroundResource(R.drawable.ic_star_checked_oad);
        } else {
            star2.setBackgroundResource(R.drawable.ic_star_normal_oad);
        }

        if(rating >= 1){
            star1.setBackgroundResource(R.drawable.ic_star_checked_oad);
        } else {
            star1.setBackgroundResource(R.drawable.ic_star_normal_oad);
        }

        ApplyRatingTask task = new ApplyRatingTask(this, rating);
        // The delay keeps the filled stars visible for a second before the task runs on the main
        // thread.
        AppExecutors.mainHandler.postDelayed(task, 1000);

        EventLogger.logEvent("ratingDialogClick", new HashMap<String, Object>() {{
            put("score", rating);
            put("type", 1);
        }});
    }

}
