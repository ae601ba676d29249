package velrato.android.virtuagym.structure.presentation.widget.outlinedimagebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * An outlined button with an image and a label that a tap checks or unchecks; the outline shows
 * the state. Only a tap tells the listener; setIsChecked doesn't.
 */
public class SelectableOutlinedImageButton extends AppCompatTextView {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    public SelectableOutlinedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.selectable_outlined_button);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIsChecked(!isChecked());
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(isChecked());
                }
            }
        });
    }

    public boolean isChecked() {
        return isSelected();
    }

    public void setIsChecked(boolean checked) {
        setSelected(checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }
}
