package com.example.testyoucolorstest.activity;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.test.colors.callbacks.FormTextWatcher;

import pl.testyou.mind.R;

public class FormActivity extends AppCompatActivity {

    public Button nextButton; // Button do przejścia do testu
    public Button nextButtonSmall; // small layout
    public EditText userEdit; // EditText z imieniem
    public EditText ageEdit; // EditText z wiekiem
    public RadioButton femaleButton; // RadioButton z płcią żeńską
    public RadioButton maleButton; // RadioButton z płcią męską
    public RadioButton primaryButton; // RadioButton z wykształceniem podstawowym
    public RadioButton secondaryButton; // RadioButton z wykształceniem średnim
    public RadioButton higherButton; // RadioButton z wykształceniem wyższym
    public RadioGroup genderGroup; // RadioGroup z płcią
    public RadioGroup educationGroup; // RadioGroup z wykształceniem
    public boolean nameValid; // Czy imię zostało podane
    public boolean ageValid; // Czy wiek został podany
    public boolean genderChosen; // Czy płeć została wybrana
    public boolean educationChosen; // Czy wykształcenie zostało wybrane
    /**
     * A single watcher is shared by the name and age fields; it is created with the activity,
     * before onCreate runs.
     */
    public TextWatcher textWatcher = new FormTextWatcher(this); // TextWatcher sprawdzający, czy formularz jest kompletny

    // Metoda aktywująca/dezaktywująca nextButton
    public static void refreshNextButton(FormActivity formActivity) {
        formActivity.updateNextButton();
    }

    /**
     * Metoda aktywująca nextButton
     */
    public final void updateNextButton() {
        // Jeśli formularz jest kompletny i poprawny
        if (nameValid && ageValid && genderChosen && educationChosen) {
            // Jeśli ekran jest co najwyżej duży
            Button activeButton;
            // Every size up to LARGE, including an undefined size (0), uses nextButtonSmall; only
            // XLARGE uses nextButton.
            if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                activeButton = nextButtonSmall;
            } else {
                activeButton = nextButton;
            }
            activeButton.setVisibility(View.VISIBLE);
            // Jeśli jest niekompletny lub niepoprawny dezaktywuj nextButton
        } else {
            // Both buttons are hidden because either one may have been shown earlier.
            nextButton.setVisibility(View.INVISIBLE);
            nextButtonSmall.setVisibility(View.INVISIBLE);
        }
    }

    // Obsługa kliknięcia przycisku
    public void click(View v) {
        switch (v.getId()) {
            case R.id.nextButton: // Próba przejścia do testu
                // Pobierz pamięć
                SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.sharedPreferencesFile), MODE_PRIVATE).edit();
                // Umieść imię w pamięci
                editor.putString(getString(R.string.user_name), String.valueOf(userEdit.getText()));
                // Umieść wiek w pamięci
                editor.putString(getString(R.string.age), String.valueOf(ageEdit.getText()));
                // Umieść płeć w pamięci
                String gender;
                // Gender is stored as "F" or "M", or an empty string when neither is checked.
                if (femaleButton.isChecked()) {
                    gender = "F";
                } else if (maleButton.isChecked()) {
                    gender = "M";
                } else {
                    gender = "";
                }
                editor.putString(getString(R.string.gender), gender);
                // Umieść wykształcenie w pamięci
                String education;
                // Education is stored as a fixed code, or an empty string when none is checked.
                if (primaryButton.isChecked()) {
                    education = "primary";
                } else if (secondaryButton.isChecked()) {
                    education = "secondary";
                } else if (higherButton.isChecked()) {
                    education = "higher";
                } else {
                    education = "";
                }
                editor.putString(getString(R.string.education), education);
                // Zapisz dane
                editor.apply();
                // Intencja przejścia do testu
                Intent intent = null;
                // Pobierz pamięć
                SharedPreferences preferences = getSharedPreferences(getString(R.string.sharedPreferencesFile), MODE_PRIVATE);
                // Pobierz typ gry
                int testName = preferences.getInt(getString(R.string.test_name), R.string.colors_test_type_test);
                // Wybierz przejście zależnie od typu gry
                if (testName == R.string.colors_test_type_test) {
                    intent = new Intent(FormActivity.this, ColorsTestActivity.class);
                } else if (testName == R.string.hexagon_test_type_test) {
                    intent = new Intent(FormActivity.this, HexagonTrainingActivity.class);
                }
                // Przejdź do intencji
                startActivity(intent);
                break;
            case R.id.nextButtonSmall:
                // Przekaż kliknięcie do nextButton
                nextButton.performClick();
                break;
            case R.id.goToMenuButton: // Powrót
                finish();
                break;
        }
    }

    // Schowaj UI
    public void enterFullscreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Zachowanie przy tworzeniu aktywności
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ustaw layout
        setContentView(R.layout.activity_form);
        // Pobierz Buttony do przechodzenia do testu
        nextButton = findViewById(R.id.nextButton);
        nextButtonSmall = findViewById(R.id.nextButtonSmall);
        Button goToMenuButton = findViewById(R.id.goToMenuButton);
        // Pobierz EditTexty
        userEdit = findViewById(R.id.userEdit);
        ageEdit = findViewById(R.id.ageEdit);
        // Pobierz RadioButtony płci..
        femaleButton = findViewById(R.id.femaleButton);
        maleButton = findViewById(R.id.maleButton);
        // ..i wykształcenia
        primaryButton = findViewById(R.id.primaryButton);
        secondaryButton = findViewById(R.id.secondaryButton);
        higherButton = findViewById(R.id.higherButton);
        // Pobierz RadioGroup płci i wykształcenia
        genderGroup = findViewById(R.id.genderGroup);
        educationGroup = findViewById(R.id.educationGroup);
        // Ustaw addTextChangedListenery
        userEdit.addTextChangedListener(textWatcher);
        ageEdit.addTextChangedListener(textWatcher);

        // Ustaw CheckedChangeListenery
        // Płeć
        genderGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The chosen flags are only ever set to true in this class; the text flags come from
            // the shared FormTextWatcher.
            genderChosen = true;
            updateNextButton();
        });
        // Wykształcenie
        educationGroup.setOnCheckedChangeListener((group, checkedId) -> {
            educationChosen = true;
            updateNextButton();
        });
        // Enter UI updater
        userEdit.setOnEditorActionListener((v, actionId, keyEvent) -> {
            if ( (keyEvent != null
                    && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    || (actionId == EditorInfo.IME_ACTION_NEXT) ) {
                enterFullscreen();
            }
            return false;
        });
        // The age field ends the form, so it reacts to DONE rather than NEXT.
        ageEdit.setOnEditorActionListener((v, actionId, keyEvent) -> {
            if ( (keyEvent != null
                    && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    || (actionId == EditorInfo.IME_ACTION_DONE) ) {
                enterFullscreen();
            }
            return false;
        });
    }
    @Override
    public void onResume() {
        // Fullscreen and keep-screen-on are reapplied every time the form returns to the
        // foreground.
        enterFullscreen();
        super.onResume();
    }
}
