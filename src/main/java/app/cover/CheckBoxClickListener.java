/*
 * Click listener that shows a short toast only when the wrapped checkbox is checked at the moment
 * of the click; otherwise it does nothing.
 */
package app.cover;

import android.view.View;
import android.widget.CheckBox;

import com.dalmera.rubbit.R;

import app.adapter5.ToastUtils;

public class CheckBoxClickListener implements View.OnClickListener {

    private CheckBox checkBox;

    public CheckBoxClickListener(CheckBox myCheckBox) {
        checkBox = myCheckBox;
    }

    @Override
    public void onClick(View view) {
        if(checkBox.isChecked()) {
            ToastUtils.showShort(view.getContext(), R.string.t2);
        }
    }

}
