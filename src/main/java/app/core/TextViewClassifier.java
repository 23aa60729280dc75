/*
 * Supplies the TextClassifier for one TextView: a classifier set through setClassifier is returned
 * as it is, otherwise one is fetched from the view's TextClassificationManager on each call, with
 * TextClassifier.NO_OP when that service is missing.
 */
package app.core;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;
import androidx.core.util.Preconditions;

public final class TextViewClassifier
{
    public TextClassifier classifier;
    public TextView textView;

    public TextViewClassifier(TextView theTextView)
    {
        // A null view is rejected here, since getClassifier reads the view's context.
        Preconditions.checkNotNull(theTextView);
        this.textView = theTextView;
    }

    public void setClassifier(final TextClassifier theTextClassifier)
    {
        this.classifier = theTextClassifier;
    }

    public TextClassifier getClassifier()
    {
        if (this.classifier != null)
        {
            return this.classifier;
        }

        final TextClassificationManager tcm = this.textView.getContext().getSystemService(TextClassificationManager.class);
        if (tcm != null)
        {
            return tcm.getTextClassifier();
        }

        return TextClassifier.NO_OP;
    }
}
