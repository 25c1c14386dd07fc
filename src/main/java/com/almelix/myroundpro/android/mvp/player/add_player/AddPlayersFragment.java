/*
 * Screen for creating or editing a player, driven by a parameter that pairs a mode with an
 * optional player DTO. bindViews fills the name, initials and strokes fields from that DTO. Done
 * writes the values back through the shared PlayerRepository and then navigates back. Typing a
 * name regenerates the initials and enables Done only for a non-blank name, and a number-picker
 * dialog sets the strokes received between 0 and 42. Lifecycle callbacks are forwarded to a
 * presenter that sets up the toolbar.
 */
package com.almelix.myroundpro.android.mvp.player.add_player;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerDTO;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerRepository;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;
import com.almelix.myroundpro.android.ui.customviews.MrpPrimaryButton;
import com.almelix.myroundpro.android.ui.utils.FontUtil;
import com.almelix.myroundpro.android.utils.StringUtils;

import java.lang.reflect.Field;

public class AddPlayersFragment
        extends BaseParametrizedFragment<Pair<AddPlayersFragment.AddPlayerMode, PlayerDTO>>
        implements AddPlayersContract.View {

    // region Fields
    MrpPrimaryButton btnDone;
    MrpIconsEditText edtPlayerInitials;
    MrpIconsEditText edtPlayerName;
    TextView btnDeletePlayer;
    TextView tvStrokeReceived;
    AddPlayersPresenter presenter;
    /**
     * Value currently picked in the strokes dialog; it is copied to the strokes label only when
     * the dialog's OK button is tapped.
     */
    int npStrokesGainedIndex = 0;
    // endregion

    // region Lifecycle
    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected String getTitle() {
        return getString(isEditPlayerMode() ? R.string.edit_player : R.string.add_player);
    }

    @Override
    protected void initPresenter(Bundle savedInstatnceState) {
        presenter = new AddPlayersPresenter(this, getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController());
        presenter.onCreate(savedInstatnceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_add_players;
    }

    @Override
    protected void bindViews() {
        btnDone = rootView.findViewById(R.id.btnDone);
        // Starts disabled; only getPlayerInitials enables it, based on the trimmed name.
        btnDone.setEnabled(false);
        // The handler reads the text fields assigned further down; this works because it only runs
        // on a click, after bindViews has finished.
        btnDone.setOnClickListener(v -> {

            if (isEditPlayerMode()) {
                // Edit mode mutates the existing DTO inside a repository transaction instead of
                // storing a new object.
                PlayerRepository.INSTANCE.performTransaction(() -> {
                    PlayerDTO playerDTO = getEditPlayer();
                    playerDTO.setName(
                            edtPlayerName.getText().trim(),
                            edtPlayerInitials.getText().trim());
                    // The label only ever holds digits written by this screen: a DTO stroke, "0",
                    // or a picker value.
                    playerDTO.setStroke(StringUtils.toInt(tvStrokeReceived.getText().toString()));
                });

            } else {
                // Add modes reuse a passed-in DTO as a prefill if there is one. The playing flag
                // is true only for ADD_NEW_PLAYER_TO_ROUND, so a player added to recent is stored
                // as not playing.
                PlayerDTO playerDTO = getEditPlayer() != null ? getEditPlayer() : new PlayerDTO();
                playerDTO.setPlaying(isAddNewPlayerToRoundMode());
                playerDTO.setName(edtPlayerName.getText().trim(),
                        edtPlayerInitials.getText().trim());
                playerDTO.setStroke(StringUtils.toInt(tvStrokeReceived.getText().toString()));
                PlayerRepository.INSTANCE.store(playerDTO);

            }

            // Reached in both modes, so the screen closes right after saving.
            presenter.navigationController.goBack();
        });

        edtPlayerInitials = rootView.findViewById(R.id.edtPlayerInitials);
        edtPlayerInitials.setMaxTextLength(40);
        edtPlayerInitials.setSignUpStyles(true);
        edtPlayerInitials.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        edtPlayerName = rootView.findViewById(R.id.edtPlayerName);
        edtPlayerName.setMaxTextLength(40);
        edtPlayerName.setSignUpStyles(true);
        edtPlayerName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edtPlayerName.getEditText().addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Every change to the name overwrites the initials field, so hand-edited initials
                // are lost if the name is edited afterwards.
                getPlayerInitials(edtPlayerName.getText().trim());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        rootView.findViewById(R.id.btn_strokes_gained).setOnClickListener(v -> {
            showStrokesGainedWheelSelector();
        });

        tvStrokeReceived = rootView.findViewById(R.id.label_strokes_gained_value);
        btnDeletePlayer = rootView.findViewById(R.id.btnDeletePlayer);
        // Deletes the DTO passed in; the button is hidden in the add modes and made visible only
        // when editing a player who is not the account owner.
        btnDeletePlayer.setOnClickListener(v -> {
            PlayerRepository.INSTANCE.delete(getEditPlayer());
            presenter.navigationController.goBack();
        });

        if (isEditPlayerMode()) {
            // Name is set before initials so that, if this triggers the name watcher, the stored
            // initials written next still take effect.
            edtPlayerName.setText(getEditPlayer().getName());
            edtPlayerInitials.setText(getEditPlayer().getInitialsName());
            tvStrokeReceived.setText(String.valueOf(getEditPlayer().getStroke()));
            btnDone.setText("Save");

            if (!getEditPlayer().getAccountOwner()) {
                btnDeletePlayer.setVisibility(View.VISIBLE);
            }

        } else {
            btnDone.setText("Save And Add");
            btnDeletePlayer.setVisibility(View.GONE);
            // An add mode may still receive a DTO; only its name and strokes are copied, and the
            // initials come from the name watcher.
            if (getEditPlayer() != null) {
                edtPlayerName.setText(getEditPlayer().getName());
                tvStrokeReceived.setText(String.valueOf(getEditPlayer().getStroke()));

            } else {
                edtPlayerName.setText("");
                // Seeds the label with a number so the picker's parseInt and the save path's toInt
                // have a value to read.
                tvStrokeReceived.setText("0");
            }

        }
    }

    /**
     * Writes the initials from PlayerDTO.getPlayerInitials into the initials field and toggles
     * Done on the name being non-empty; nothing is returned.
     */
    private void getPlayerInitials(String playerName) {
        String initials = PlayerDTO.getPlayerInitials(playerName);
        edtPlayerInitials.setText(initials);
        btnDone.setEnabled(!TextUtils.isEmpty(playerName));
    }

    public void showStrokesGainedWheelSelector() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View convertView = inflater.inflate(R.layout.strokes_gained_selector_dialog, null);
        NumberPicker np = convertView.findViewById(R.id.num_picker_strokes_gained);
        Button btnSubmit = convertView.findViewById(R.id.wheel_selection_strokes_gained_btn_ok);
        btnSubmit.setTypeface(FontUtil.getCustomTypeface(getContext(), getContext()
                .getString(R.string.font_roboto_bold)));

        builder.setView(convertView);
        AlertDialog alertDialog = builder.create();
        // Not cancelable, so the dialog closes only through the OK button.
        alertDialog.setCancelable(false);
        alertDialog.show();

        // 43 labels for the values 0 to 42, matching the picker's range of max - min + 1 entries.
        int size = 43;
        final String[] data = new String[size];
        for (int a = 0; a <= 42; a++) {
            data[a] = String.valueOf(a);
        }

        np.setDisplayedValues(data);
        np.setMinValue(0);
        np.setMaxValue(42);
        np.setValue(Integer.parseInt(tvStrokeReceived.getText().toString()));
        np.setWrapSelectorWheel(true);
        setDividerColor(np, ContextCompat.getColor(getContext(), R.color.mrp_grey_light));
        // Seeded from the picker so tapping OK without scrolling keeps the current stroke value.
        npStrokesGainedIndex = np.getValue();
        np.setOnValueChangedListener((picker, oldVal, newVal) -> {
            npStrokesGainedIndex = newVal;
        });

        btnSubmit.requestFocus();
        btnSubmit.setOnClickListener((v) -> {
            tvStrokeReceived.setText(String.valueOf(npStrokesGainedIndex));
            alertDialog.dismiss();
        });
    }

    /**
     * Uses reflection to replace the picker's private mSelectionDivider drawable and stops at the
     * first field with that name. If the field does not exist, nothing changes, and reflection
     * errors are only printed.
     */
    public void setDividerColor(NumberPicker picker, int color) {

        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(color));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity footer is hidden while this screen is showing.
        getBaseActivity().setFooterVisibility(false);
        presenter.onResume();
    }

    @Override
    public void showTip(String tipId, android.view.View view) {

    }

    @Override
    public void onPause() {
        // The presenter is notified before super on pause, stop and destroy, and after super on
        // start and resume.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Second element of the screen's parameter pair; it can be null in the add modes, but
     * bindViews dereferences it in edit mode.
     */
    public PlayerDTO getEditPlayer() {
        return data.second;
    }

    @Override
    public boolean isEditPlayerMode() {
        return data.first == AddPlayerMode.EDIT_PLAYER;
    }

    public boolean isAddNewPlayerToRecentMode() {
        return data.first == AddPlayerMode.ADD_NEW_PLAYER_TO_RECENT;
    }

    public boolean isAddNewPlayerToRoundMode() {
        return data.first == AddPlayerMode.ADD_NEW_PLAYER_TO_ROUND;
    }

    /**
     * The first element of the parameter pair: it decides the title, the Done label, whether
     * delete is shown and the playing flag for a new player.
     */
    public enum AddPlayerMode {
        ADD_NEW_PLAYER_TO_RECENT, ADD_NEW_PLAYER_TO_ROUND, EDIT_PLAYER
    }

}
