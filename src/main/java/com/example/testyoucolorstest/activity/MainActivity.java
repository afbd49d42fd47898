/*
 * Main menu screen: on creation it binds its views, opens the app's result storage if that is not
 * open yet, and lists the test types, whose clicks are routed by title to the form, a training
 * screen or the challenge name dialog. While started it is registered on the EventBus, so update
 * events shown as dialogs and update requests that start the store's immediate update flow reach
 * it only between onStart and onStop. A failed or cancelled flow is posted back as a sticky
 * UpdateEvent, which returns through onUpdateEvent.
 */
package com.example.testyoucolorstest.activity;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;

import app.test.adapter.TimingTestAdapter;
import app.test.types.TestTypeList;
import app.update.UpdateManager;
import app.update.event.UpdateEvent;
import app.update.event.UpdateRequestEvent;

import butterknife.ButterKnife;

import com.example.testyoucolorstest.App;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import core.test.TestType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import pl.testyou.mind.R;

/**
 * Main menu: the test types, the drawer that leads to help, and the update dialogs.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code that ties the update flow's result in onActivityResult to the flow started in
     * onUpdateRequestEvent.
     */
    public static final int UPDATE_REQUEST_CODE = 1;

    public NavigationView navigationView;
    public Toolbar toolbar;
    public DrawerLayout drawer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // toolbar, drawer and navigationView are used right below, so they must be filled by this
        // bind call before setSupportActionBar and the listener set-up run.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Opened once, before any test can save its results
        App app = (App) getApplication();
        // Checked first so a second creation of this screen, such as after rotation, keeps the
        // storage that is already open.
        if (app.getStorage() == null) {
            app.initStorage();
        }

        ListView testTypeList = findViewById(R.id.testTypeList);
        testTypeList.setAdapter(new TimingTestAdapter(this, new TestTypeList()));
        // The adapter's items are TestType objects, so the clicked item can be cast and handed to
        // startTest.
        testTypeList.setOnItemClickListener((parent, view, position, id) ->
                startTest((TestType) parent.getItemAtPosition(position)));

        // Every drawer item opens the help screen; the drawer is closed first so it is shut when
        // the user comes back.
        navigationView.setNavigationItemSelectedListener(item -> {
            drawer.closeDrawers();
            startActivity(new Intent(this, HelpActivity.class));
            return true;
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here, and unregistering in onStop, limits event delivery to the visible
        // screen; sticky events posted while it was stopped are delivered on registering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void showDrawer() {
        drawer.openDrawer(GravityCompat.START);
    }

    /**
     * Stores the type's title id under test_name, the key every test screen reads, and opens the
     * type's screen: the profile form before a test, else the training itself.
     */
    public void startTest(TestType testType) {
        // apply writes the preference in the background, but the in-memory value is updated at
        // once, so the screen started next already reads this title.
        getSharedPreferences(getString(R.string.sharedPreferencesFile), MODE_PRIVATE).edit()
                .putInt(getString(R.string.test_name), testType.title).apply();
        // Both tests open FormActivity, the three colour trainings open ColorsTrainingActivity,
        // the challenge asks for names first, and every other title falls through to
        // HexagonTrainingActivity.
        switch (testType.title) {
            case R.string.colors_test_type_test:
            case R.string.hexagon_test_type_test:
                startActivity(new Intent(this, FormActivity.class));
                break;
            case R.string.colors_test_type_first_training:
            case R.string.colors_test_type_training:
            case R.string.colors_test_type_loop_training:
                startActivity(new Intent(this, ColorsTrainingActivity.class));
                break;
            case R.string.hexagon_test_type_challenge:
                askPlayersNames();
                break;
            default:
                startActivity(new Intent(this, HexagonTrainingActivity.class));
        }
    }

    /**
     * Asks for the players' names, separated by commas; with none given nothing starts.
     */
    public void askPlayersNames() {
        EditText namesEdit = new EditText(this);
        namesEdit.setHint(R.string.players_names_hint);
        new AlertDialog.Builder(this)
                .setTitle(R.string.hexagon_test_type_challenge)
                .setView(namesEdit)
                .setPositiveButton(R.string.start, (dialog, which) -> {
                    ArrayList<String> names = new ArrayList<>();
                    // Names are split on commas and trimmed, and blank parts are dropped: "Ann,
                    // ,Bob " gives [Ann, Bob].
                    for (String name : namesEdit.getText().toString().split(",")) {
                        if (!name.trim().isEmpty()) {
                            names.add(name.trim());
                        }
                    }
                    // With no name left the dialog only closes; the training starts only with at
                    // least one player, and the names go in the intent as a String array.
                    if (!names.isEmpty()) {
                        startActivity(new Intent(this, HexagonTrainingActivity.class)
                                .putExtra(getString(R.string.players_names), names.toArray(new String[0])));
                    }
                })
                .show();
    }

    /**
     * Sticky with main-thread delivery: an UpdateEvent posted while the screen was stopped is
     * handled once it starts, and dialogs are built on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateEvent event) {
        new UpdateManager(this).handleEvent(event);
    }

    /**
     * Starts the store's immediate update flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRequestEvent(UpdateRequestEvent event) {
        // The request is consumed here so a later registration does not start the flow a second
        // time.
        EventBus.getDefault().removeStickyEvent(event);
        AppUpdateManager appUpdateManager = new UpdateManager(this).appUpdateManager;
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            try {
                // A false return means the flow did not start; that and a failed intent both end
                // as the same failure event.
                if (!appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, UPDATE_REQUEST_CODE)) {
                    onUpdateFailed();
                }
            } catch (IntentSender.SendIntentException e) {
                onUpdateFailed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for the update request, a cancel included, counts as a
        // failed update.
        if (requestCode == UPDATE_REQUEST_CODE && resultCode != RESULT_OK) {
            onUpdateFailed();
        }
    }

    public void onUpdateFailed() {
        // Posted sticky so the failure reaches onUpdateEvent even if this screen is stopped when
        // it is posted.
        EventBus.getDefault().postSticky(new UpdateEvent(UpdateEvent.UPDATE_FAILED));
    }
}
