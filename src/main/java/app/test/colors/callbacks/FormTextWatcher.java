package app.test.colors.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.testyoucolorstest.activity.FormActivity;

/**
 * Marks the name and the age as given when their fields are filled, then refreshes the next
 * button.
 */
public class FormTextWatcher implements TextWatcher {
    public final FormActivity formActivity;

    public FormTextWatcher(FormActivity formActivity) {
        this.formActivity = formActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        formActivity.nameValid = formActivity.userEdit.getText().length() > 0;
        formActivity.ageValid = formActivity.ageEdit.getText().length() > 0;
        FormActivity.refreshNextButton(formActivity);
    }
}
