/*
 * A screen for tuning location and test settings. onResume fills check boxes, number fields and a
 * two-choice radio group from AppPreferences. onPause writes them back, then pushes the stored
 * accuracy threshold to the PlayRoundController and has it rebuild its location request. bindViews
 * must run before onResume, because onResume uses the widgets it looks up. Two buttons open the
 * stored-statistics list screen and copy the default.realm database file to external storage.
 */
package com.almelix.myroundpro.android.test;

import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundController;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TestSettingsFragment extends BaseFragment {

    //region WIDGETS
    CheckBox usingThreshold;
    CheckBox printingLocations;
    CheckBox translate;
    RadioGroup rgTranslate;
    CheckBox loggingStatistics;
    EditText edgeThreshold;
    EditText gpsThreshold;
    EditText locationFactor;
    EditText locationUpdateTime;

    Button viewResults;

    Button backUp;
    //endregion

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_test_settings;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void bindViews() {
        usingThreshold = rootView.findViewById(R.id.test_using_edge_teshold);
        printingLocations = rootView.findViewById(R.id.test_printing_location_updates);
        edgeThreshold = rootView.findViewById(R.id.test_et_edge_treshold);
        gpsThreshold = rootView.findViewById(R.id.test_et_gps_threshold);
        locationFactor = rootView.findViewById(R.id.test_ed_factor);
        locationUpdateTime = rootView.findViewById(R.id.test_ed_update_time);
        rgTranslate = rootView.findViewById(R.id.rg_translate);

        translate = rootView.findViewById(R.id.test_translate_course);
        // The listener re-enables the check box on every toggle; the checked state is read back
        // into preferences only in onPause.
        translate.setOnCheckedChangeListener((v, b) -> {
            translate.setEnabled(true);
        });

        loggingStatistics = rootView.findViewById(R.id.test_loging_statistics);

        viewResults = rootView.findViewById(R.id.test_btn_view_results);
        viewResults.setOnClickListener(v -> onViewResultsClicked());

        backUp = rootView.findViewById(R.id.test_btn_back_up_results);
        backUp.setOnClickListener(v -> onBackUpClicked());
    }


    private void onBackUpClicked() {
        // The loader is shown and hidden around a copy that runs synchronously on the calling
        // thread, so the copy finishes before hideLoader is called.
        getBaseActivity().showLoader();
        // Copies default.realm from a fixed app-data directory into the root of external storage;
        // moveFile joins inputPath and inputFile with no separator, so the input path must end
        // with a slash.
        moveFile("/data/data/com.myroundpro.android/files/", "default.realm", Environment.getExternalStorageDirectory().getAbsolutePath());

        Logger.i(this.getClass(), "External path: " + Environment.getExternalStorageDirectory().getAbsolutePath());
        getBaseActivity().hideLoader();
    }

    private void onViewResultsClicked() {
        getBaseActivity().getNavigationController()
                .loadFragment(TestViewResutltsFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    protected void initPresenter(Bundle bundle) {
    }

    @Override
    public void onResume() {
        super.onResume();

        usingThreshold.setChecked(AppPreferences.isUsingEdgeTreshold());
        printingLocations.setChecked(AppPreferences.isPrintingLocationUpdates());
        translate.setChecked(AppPreferences.isTranslateCourse());
        // A stored location of 0 selects the Belgrade button, and any other stored value selects
        // Krstur.
        rgTranslate.check(AppPreferences.getTranslateLocation()==0?R.id.translate_belgrade:R.id.translate_krstur);
        edgeThreshold.setText(Double.toString(AppPreferences.getEdgeTreshold()));
        // Numbers are shown in their Java toString form, so a float of 20 appears as 20.0, which
        // the matching parse call in onPause reads back unchanged.
        gpsThreshold.setText(Float.toString(AppPreferences.getThresholdAccuracyValue()));
        locationFactor.setText(Integer.toString(AppPreferences.getLocationFastestUpdateFactor()));
        locationUpdateTime.setText(Integer.toString(AppPreferences.getLocationUpdateTime()));
        loggingStatistics.setChecked(AppPreferences.isPrintingStatistics());
    }

    @Override
    public void onPause() {

        AppPreferences.setUsingEdgeTreshold(usingThreshold.isChecked());
        AppPreferences.setPrintingLocationUpdates(printingLocations.isChecked());

        // A numeric field that does not hold parseable text keeps its stored value.
        saveNumber("edge threshold", () -> AppPreferences.setEdgeTreshold(Double.parseDouble(edgeThreshold.getText().toString())));
        // Example: if the field holds 12a, parseFloat throws, saveNumber logs it and the previous
        // stored accuracy is kept, and the controller update below then receives that previous
        // value.
        saveNumber("gps threshold", () -> AppPreferences.setThresholdAccuracyValue(Float.parseFloat(gpsThreshold.getText().toString())));
        saveNumber("location factor", () -> AppPreferences.setLocationFastestUpdateFactor(Integer.parseInt(locationFactor.getText().toString())));
        saveNumber("location update time", () -> AppPreferences.setLocationUpdateTime(Integer.parseInt(locationUpdateTime.getText().toString())));
        AppPreferences.setTranslateCourse(translate.isChecked());
        // The radio choice is stored as 0 for Belgrade and 1 for anything else, the same encoding
        // CourseHelper reads when it picks its translation offsets.
        AppPreferences.setTranslateLocation(rgTranslate.getCheckedRadioButtonId()==R.id.translate_belgrade?0:1);
        AppPreferences.setPrintingStatistics(loggingStatistics.isChecked());


        ((PlayRoundController) PlayRoundComponent.INSTANCE.getPlayRoundController()).setAccuracyTreshold(AppPreferences.getThresholdAccuracyValue());

        //reset the location service after the configs are changed
        ((PlayRoundController) PlayRoundComponent.INSTANCE.getPlayRoundController()).updateLocationRequest();

        // The controller is updated only after every preference is written, because the accuracy
        // it receives is read back from AppPreferences; super.onPause runs last.
        super.onPause();
    }


    /** Runs save, which parses a field's text; text that is no number is logged and not saved. */
    private void saveNumber(String field, Runnable save) {
        try {
            save.run();
        } catch (NumberFormatException e) {
            Logger.i(this.getClass(), "Invalid " + field + ": ", e);
        }
    }

    /**
     * Copies, rather than moves, inputPath+inputFile to outputPath/inputFile and leaves the source
     * in place. Failures are logged and swallowed, so the caller cannot tell whether the copy
     * succeeded.
     */
    private void moveFile(String inputPath, String inputFile, String outputPath) {

        try {

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                // The result of mkdirs is not checked; if the directory still cannot be made,
                // opening the output stream fails and is logged below.
                dir.mkdirs();
            }


            // try-with-resources closes both streams even when the copy throws; the output file is
            // created or overwritten.
            try (InputStream in = new FileInputStream(inputPath + inputFile);
                 OutputStream out = new FileOutputStream(outputPath + "/" + inputFile)) {

                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 only at end of file, and each pass writes exactly the bytes
                // read, so a final chunk of 300 bytes is written as 300, not 1024.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }

                // write the output file
                out.flush();
            }


        } catch (FileNotFoundException fnfe1) {
            // Reached when the source file is missing or the output file cannot be opened.
            Logger.i(this.getClass(), "file not found: ", fnfe1);

        } catch (Exception e) {
            Logger.i(this.getClass(), "General exeprion: ", e);
        }
    }

}
