package cyd.awesome.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the awesome-material library's button, which no registry here serves: a plain
 * Button that the post form's layout can hold, showing its android:text.
 */
public class AwesomeButton extends Button {

    public AwesomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
