/*
 * Supplies scaling replacements for standard widgets and layouts while views are created from
 * layout tags. onCreateView matches the tag name exactly against a fixed set of bare framework
 * names and builds the Scale counterpart with the same context and attributes. A null return means
 * this creator offers no replacement for that tag.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralredor.uicompat.scale.ScaleButton;
import com.ralredor.uicompat.scale.ScaleCheckBox;
import com.ralredor.uicompat.scale.ScaleEditText;
import com.ralredor.uicompat.scale.ScaleFrameLayout;
import com.ralredor.uicompat.scale.ScaleGridLayout;
import com.ralredor.uicompat.scale.ScaleGridView;
import com.ralredor.uicompat.scale.ScaleHorizontalScrollView;
import com.ralredor.uicompat.scale.ScaleLinearLayout;
import com.ralredor.uicompat.scale.ScaleRadioButton;
import com.ralredor.uicompat.scale.ScaleRadioGroup;
import com.ralredor.uicompat.scale.ScaleRelativeLayout;
import com.ralredor.uicompat.scale.ScaleScrollView;
import com.ralredor.uicompat.scale.ScaleTableLayout;
import com.ralredor.uicompat.scale.ScaleTextView;
import com.ralredor.uicompat.scale.ScaleToggleButton;
import com.ralredor.uicompat.scale.ScaleViewPager;

public class ScaleViewCreator implements ViewCreator {

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View scaleView = null;
        // Dotted names are fully qualified classes and are never replaced. For example,
        // "android.widget.TextView" returns null here, while the bare tag "TextView" becomes a
        // ScaleTextView.
        if (name.contains(".")) return null;
        switch (name) {
            case "GridView":
                scaleView = new ScaleGridView(context, attrs);
                break;
            case "ScrollView":
                scaleView = new ScaleScrollView(context, attrs);
                break;
            case "HorizontalScrollView":
                scaleView = new ScaleHorizontalScrollView(context, attrs);
                break;
            case "RadioGroup":
                scaleView = new ScaleRadioGroup(context, attrs);
                break;
            case "ViewPager":
                scaleView = new ScaleViewPager(context, attrs);
                break;
            case "FrameLayout":
                scaleView = new ScaleFrameLayout(context, attrs);
                break;
            case "LinearLayout":
                scaleView = new ScaleLinearLayout(context, attrs);
                break;
            case "TableLayout":
                scaleView = new ScaleTableLayout(context, attrs);
                break;
            case "GridLayout":
                scaleView = new ScaleGridLayout(context, attrs);
                break;
            case "RelativeLayout":
                scaleView = new ScaleRelativeLayout(context, attrs);
                break;
            case "EditText":
                scaleView = new ScaleEditText(context, attrs);
                break;
            case "Button":
                scaleView = new ScaleButton(context, attrs);
                break;
            case "ToggleButton":
                scaleView = new ScaleToggleButton(context, attrs);
                break;
            case "RadioButton":
                scaleView = new ScaleRadioButton(context, attrs);
                break;
            case "CheckBox":
                scaleView = new ScaleCheckBox(context, attrs);
                break;
            case "TextView":
                scaleView = new ScaleTextView(context, attrs);
                break;
            // Any tag not listed, such as "ImageView", falls through with scaleView still null.
            default:
                break;
        }
        return scaleView;
    }
}
