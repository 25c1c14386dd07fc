/*
 * Lists stored players, sorted by playerId (the "recent" mode) or by name. The user can add a
 * player by hand or from a picked phone contact, edit a player, or, in select mode, mark up to
 * four as playing. The Boolean screen parameter sets select mode, which changes the buttons, the
 * title and whether rows show a select toggle. The fragment reads and writes PlayerRepository
 * directly and refills a list it shares with the adapter. The presenter sets up the toolbar and
 * navigates to the add/edit screen, and loadData runs on creation, on resume, after a sort toggle
 * and after each playing toggle.
 */
package com.almelix.myroundpro.android.mvp.player.saved_player;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.mvp.player.saved_player.adapter.SavedPlayersAdapter;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerDTO;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerRepository;

import java.util.ArrayList;

public class SavedPlayersFragment extends BaseParametrizedFragment<Boolean> implements SavedPlayersContract.View {

    SavedPlayersPresenter presenter;

    RecyclerView rvPlayers;
    /**
     * The adapter holds this same list object, so loadData must clear and refill it rather than
     * assign a new list, or the adapter would keep showing stale rows.
     */
    ArrayList<PlayerDTO> listPlayers = new ArrayList<>();
    SavedPlayersAdapter adapter;
    /**
     * True sorts the repository query by "playerId" and false sorts it by "name".
     */
    private boolean isSortByRecent = true;

    @Override
    protected int getLayout() {
        return R.layout.fragment_saved_players;
    }

    @Override
    protected String getTitle() {
        return getString(isSelectMode() ? R.string.round_details : R.string.manage_players);
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new  SavedPlayersPresenter(this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController());
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        initListPlayersView();
        // Done navigates back through the presenter's package-visible navigation controller rather
        // than through a presenter method.
        rootView.findViewById(R.id.btnDone).setOnClickListener(view -> presenter.navigationController.goBack());
        // A null player opens the add screen with nothing prefilled.
        rootView.findViewById(R.id.btnAddPlayer).setOnClickListener(view -> presenter.onAddPlayer(null));
        rootView.findViewById(R.id.btnFillFromContacts).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            // Request code 123 must match the check in onActivityResult, or the picked contact is
            // ignored.
            startActivityForResult(intent, 123);
        });
        rootView.findViewById(R.id.btnSortByMode).setOnClickListener(view -> {
            isSortByRecent = !isSortByRecent;
            updateSortByView();
            // The order matters: the flag flips first, so both the indicator and the reload use
            // the new sort key.
            loadData();
        });
        // The sort toggle stays visible in both modes, and only Done, Add and Fill from Contacts
        // swap.
        if (isSelectMode()){
            rootView.findViewById(R.id.btnDone).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btnAddPlayer).setVisibility(View.GONE);
            rootView.findViewById(R.id.btnFillFromContacts).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.btnDone).setVisibility(View.GONE);
            rootView.findViewById(R.id.btnAddPlayer).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btnFillFromContacts).setVisibility(View.VISIBLE);
        }
    }

    private void updateSortByView() {
        if (isSortByRecent){
            rootView.findViewById(R.id.modeSortByAZ).setVisibility(View.GONE);
            rootView.findViewById(R.id.modeSortByRecent).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.modeSortByAZ).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.modeSortByRecent).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result is only logged, and an OK result with any request code other than 123 is
        // silently ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 123) {
                Cursor c = null;
                // Any exception while reading the contact, for example a null intent or cursor, is
                // caught and printed, so a failed pick adds no player.
                try {
                    Uri contactData = data.getData();
                    c = getContext().getContentResolver().query(contactData, null, null, null, null);
                    c.moveToFirst();
                    String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // A null or empty display name adds nothing, and otherwise the contact is sent
                    // to the add screen as a prefilled, not-playing player.
                    if (!TextUtils.isEmpty(name)){
                        PlayerDTO player = new PlayerDTO();
                        player.setName(name);
                        player.setPlaying(false);
                        presenter.onAddPlayer(player);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                } finally {
                    // The cursor is closed in finally, so it is released even when reading it
                    // throws.
                    if (c != null) {
                        c.close();
                    }
                }
            }
        }
        else {
            Log.e("Failed", "Not able to pick contact");
        }
    }

    private void initListPlayersView() {
        rvPlayers = (RecyclerView) rootView.findViewById(R.id.rvPlayers);
        rvPlayers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new SavedPlayersAdapter(listPlayers, new SavedPlayersAdapter.ManagePlayersListener() {
            @Override
            public void onEditPlayer(PlayerDTO object) {
                presenter.onEditPlayer(object);
            }

            @Override
            public void onSelectPlayer(PlayerDTO object) {

                // The cap applies only when turning a player on. With four playing, tapping a
                // non-playing row shows the toast, while tapping a playing row turns it off and
                // leaves three.
                if (!object.getPlaying() && PlayerRepository.INSTANCE.retrievePlayingPlayers().size() >= 4){

                    Toast.makeText(getContext(), "You can not add more than 4 Players", Toast.LENGTH_LONG).show();
                } else {
                    // The flip is wrapped in a repository transaction, then the list is reloaded
                    // so the row's selected state reflects it.
                    PlayerRepository.INSTANCE.performTransaction(() ->
                            object.setPlaying(!object.getPlaying())
                    );

                    loadData();
                }
            }
        });
        // Select mode is set before the adapter is attached, so the first bind already shows or
        // hides the select toggles.
        adapter.setSelectMode(isSelectMode());
        rvPlayers.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        listPlayers.clear();
        ArrayList<PlayerDTO> list = new ArrayList<>();
        list.addAll(PlayerRepository.INSTANCE.retrieveAllPlayers(isSortByRecent ? "playerId" : "name"));
        listPlayers.addAll(list);
        // A full refresh is used because the whole list is replaced, including its order.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setFooterVisibility(false);
        presenter.onResume();
        // Reloading here shows players added or edited on the add/edit screen after returning from
        // it.
        loadData();
    }

    @Override
    public void onPause() {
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
    public void showTip(String tip, View incomeView) { }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public boolean isSelectMode() {
        // A missing parameter means manage mode, not select mode.
        return data != null ? data : false;
    }
}
