/*
 * Builds the list of players for a round and the controls around it. listPlayers is handed to the
 * adapter, and loadData refills it from PlayerRepository on bind and on every resume, then resets
 * which buttons show. Team mode only takes effect with exactly four items: updateTeamMode sends
 * that combined flag to the presenter and adapter and swaps the indicators and the list
 * decoration. Players can be added by hand, from a picked contact or from recent players. They can
 * be reordered by drag through an ItemTouchHelper or shuffled into a random order that is saved to
 * the repository.
 */
package com.almelix.myroundpro.android.mvp.player.round_player;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.player.round_player.adapter.ItemMoveCallback;
import com.almelix.myroundpro.android.mvp.player.round_player.adapter.RecyclerViewMargin;
import com.almelix.myroundpro.android.mvp.player.round_player.adapter.RoundPlayersAdapter;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerDTO;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerRepository;
import com.almelix.myroundpro.android.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RoundPlayersFragment extends BaseFragment implements RoundPlayersContract.View, RoundPlayersAdapter.StartDragListener {

    RecyclerView rvPlayers;
    RecyclerViewMargin decoration;

    RoundPlayersAdapter adapter;
    RoundPlayersPresenter presenter;
    ItemTouchHelper touchHelper;

    /**
     * The list given to the adapter; loadData clears and refills it in place.
     */
    ArrayList<PlayerDTO> listPlayers = new ArrayList<>();

    /**
     * This is the user's toggle. Effective team mode also needs four items, so the field can be
     * true while the screen shows individual mode.
     */
    private boolean isTeamMode = false;

    @Override
    protected String getTitle() {
        return getString(R.string.round_details);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_round_players;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new RoundPlayersPresenter(
                this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController()
        );
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        initListPlayersView();
        rootView.findViewById(R.id.btnDone).setOnClickListener(view -> {
            presenter.openGameTypeFragment();
        });
        rootView.findViewById(R.id.btnAddPlayer).setOnClickListener(view -> {
            presenter.onAddPlayer(null);
        });

        rootView.findViewById(R.id.btnFillFromContacts).setOnClickListener(view -> {
            Intent contactIntent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

            // Request code 123 is matched in onActivityResult to handle the picked contact.
            startActivityForResult(contactIntent, 123);
        });

        rootView.findViewById(R.id.btnRecentPlayers).setOnClickListener(view -> {
            presenter.onRecentPlayers();
        });

        rootView.findViewById(R.id.btnRandomPlayer).setOnClickListener(view -> {
            // Only this copy is shuffled; listPlayers keeps the order it was loaded in.
            ArrayList<PlayerDTO> listPlayerDTO = new ArrayList<>(listPlayers);
            // Writing each player's current index as its order lets randomPlayerOrder tell whether
            // the shuffle changed anything.
            PlayerRepository.INSTANCE.performTransaction(() -> {
                //this will save the original order
                for (int i=0; i<listPlayerDTO.size(); i++) {
                    listPlayerDTO.get(i).setOrder(i);
                }
            });
            randomPlayerOrder(listPlayerDTO);
            adapter.updateData(listPlayerDTO);
        });

        rootView.findViewById(R.id.btnGroupMode).setOnClickListener(view -> {
            // Flips the toggle only. updateTeamMode decides whether it takes effect, given the
            // current item count.
            isTeamMode = !isTeamMode;
            updateTeamMode();
            adapter.setTeamMode(isTeamMode && adapter.getItemCount() == 4);
        });
    }

    /**
     * Shuffles the list until at least one player sits at a new index, then stores each new index
     * as that player's order. Lists of fewer than two players are left unchanged.
     */
    private void randomPlayerOrder(List<PlayerDTO> listPlayerDTO) {
        //You can't randomise only one item
        if (listPlayerDTO.size() < 2) {
            return;
        }
        //Randomise
        for (int i=0; i<listPlayerDTO.size(); i++) {
            // Each index is swapped with a random index, which may be itself.
            Collections.swap(listPlayerDTO, i, new Random().nextInt(listPlayerDTO.size()));
        }

        //It may generate the same order to recheck and regenerate again for validation
        boolean isOrderChanged = false;
        // For example, [A,B] with orders 0,1 that comes back as A,B has no mismatch, so it is
        // shuffled again. B,A gives order 1 at index 0, which counts as changed.
        for (int i=0; i<listPlayerDTO.size(); i++){
            if (listPlayerDTO.get(i).getOrder() != i) {
                isOrderChanged = true;
            }
        }

        if (!isOrderChanged) {
            // The recursion ends only when some order differs, which two or more players make
            // possible.
            randomPlayerOrder(listPlayerDTO);
        } else {
            //Assign order to db
            PlayerRepository.INSTANCE.performTransaction(() -> {
                for (int i=0; i<listPlayerDTO.size(); i++) {
                    listPlayerDTO.get(i).setOrder(i);
                }
            });
        }
    }
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A cancelled or failed pick only logs an error.
        if (resultCode == Activity.RESULT_OK) {
            if (reqCode == 123) {
                Cursor c = null;
                try {
                    Uri contactData = data.getData();
                    // The picked contact URI is queried, and the display name is read from its
                    // first row.
                    c = getContext().getContentResolver().query(contactData, null, null, null, null);
                    c.moveToFirst();
                    String name = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // Empty names are ignored. Otherwise a new playing PlayerDTO is passed to the
                    // presenter.
                    if (!TextUtils.isEmpty(name)){
                        PlayerDTO playerDTO = new PlayerDTO();
                        playerDTO.setName(name);
                        playerDTO.setPlaying(true);
                        presenter.onAddPlayer(playerDTO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }
        } else {
            Log.e("Failed", "Not able to pick contact");
        }
    }

    private void initListPlayersView() {
        // The stored team-mode flag is read before the adapter is built, so the initial layout
        // matches it.
        isTeamMode = presenter.isTeamMode();
        rvPlayers = rootView.findViewById(R.id.rvPlayers);
        rvPlayers.setLayoutManager(
                new LinearLayoutManager(
                        getContext(),
                        LinearLayoutManager.VERTICAL,
                        false)
        );

        adapter = new RoundPlayersAdapter(listPlayers, (view, l) -> {
            // The clicked position indexes into listPlayers to find the player to edit.
            presenter.onEditPlayer(listPlayers.get((int) l));
        }, this);
        adapter.setTeamMode(isTeamMode && adapter.getItemCount() == 4);
        // Drag-to-reorder goes through ItemMoveCallback; the adapter starts a drag by calling
        // requestDrag.
        ItemTouchHelper.Callback callback = new ItemMoveCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rvPlayers);
        rvPlayers.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        // The list is cleared first so that reloading never duplicates players.
        listPlayers.clear();
        listPlayers.addAll(PlayerRepository.INSTANCE.retrievePlayingPlayers());
        adapter.notifyDataSetChanged();
        // Button states are recomputed after every reload, because they depend on the player
        // count.
        onAddPlayer();
    }

    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    private void onAddPlayer() {
        // At four players the add options are hidden and the group-mode toggle appears. Below four
        // it is the other way round.
        if (listPlayers.size() >= 4) {
            rootView.findViewById(R.id.btnAddPlayer).setVisibility(View.GONE);
            rootView.findViewById(R.id.btnFillFromContacts).setVisibility(View.GONE);
            rootView.findViewById(R.id.btnRecentPlayers).setVisibility(View.GONE);
            rootView.findViewById(R.id.btnGroupMode).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.btnAddPlayer).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btnFillFromContacts).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btnRecentPlayers).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btnGroupMode).setVisibility(View.GONE);
        }

        // Team mode is rechecked on every reload, since a change in count can turn it on or off.
        updateTeamMode();

        // Shuffling and continuing need at least two players. INVISIBLE keeps the random button's
        // space in the layout, unlike GONE.
        if (listPlayers.size() > 1) {
            rootView.findViewById(R.id.btnRandomPlayer).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btnDone).setEnabled(true);
        } else {
            rootView.findViewById(R.id.btnRandomPlayer).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.btnDone).setEnabled(false);
        }
    }

    private void updateTeamMode() {
        // The presenter and adapter receive the effective flag. For example, toggling on with
        // three players sends false to both.
        presenter.setMultiPlayersTeamMode(isTeamMode && adapter.getItemCount() == 4);
        adapter.setTeamMode(isTeamMode && adapter.getItemCount() == 4);
        if (isTeamMode && adapter.getItemCount() == 4) {
            rootView.findViewById(R.id.modeTeam).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.modeIndividual).setVisibility(View.GONE);
            rootView.findViewById(R.id.teamGroupIndicator).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.modeTeam).setVisibility(View.GONE);
            rootView.findViewById(R.id.modeIndividual).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.teamGroupIndicator).setVisibility(View.GONE);
        }
        // The old decoration is removed first, so margins don't stack on repeated calls.
        if (decoration != null) {
            rvPlayers.removeItemDecoration(decoration);
        }
        // A 10dp margin is converted to pixels, and the effective team-mode flag is passed along
        // with it.
        decoration = new RecyclerViewMargin((int) DeviceUtils.dp2Px(getContext(), 10), isTeamMode && adapter.getItemCount() == 4 ?
                true : false);
        rvPlayers.addItemDecoration(decoration);
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }


    @Override
    public void showTip(String text, View onView) {
    }


    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setFooterVisibility(false);
        presenter.onResume();
        // Reloading on resume picks up players added or edited on other screens.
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
    public boolean isActive() {
        return isAdded();
    }
}
