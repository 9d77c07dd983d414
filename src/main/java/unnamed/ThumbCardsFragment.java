/*
 * Shows the shared card list in a two-column grid. The fragment holds the same list object as
 * ThumbCardManager, so removals made through the manager show up here once refresh redraws the
 * grid. A tap loads the card's URL in the hosting activity. A long press opens a dialog: its edit
 * item hands the card and its position to the edit screen, and its delete item removes the card
 * through the manager.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synobex.android.athena.base.AthenaFragment;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.ThumbCardBean;
import com.synobex.android.glow.ui.activity.AlphaActivity;
import com.synobex.android.glow.ui.activity.EditThumbCardActivity;

import java.util.List;

/**
 * The home grid of thumb cards: a tap opens the card's URL, a long press offers edit and delete.
 */
public class ThumbCardsFragment extends AthenaFragment {

    public List<ThumbCardBean> cards;
    public CardAdapter adapter;

    private RecyclerView recyclerView;

    @Override
    protected void setLayout() {
        setContentView(R.layout.fragment_thumb_cards);
    }

    @Override
    protected void findView() {
        recyclerView = (RecyclerView) findViewById(R.id.thumb_cards_list);
    }

    @Override
    protected void initData() {
        // The list is shared by reference, not copied. If the manager's field is still null here,
        // the adapter shows zero items.
        cards = ThumbCardManager.MANAGER.cards;
        adapter = new CardAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initialTask() {
    }

    private void showCardMenu(final int position) {
        String[] items = new String[]{getStringRes(R.string.thumb_card_edit), getStringRes(R.string.thumb_card_delete)};
        // The dialog is titled with the card's title. Its items are ordered edit, then delete, and
        // the which == 0 test below relies on that order.
        new AlertDialog.Builder(getActivity(), R.style.GlowDialogStyle).setTitle(cards.get(position).getTitle())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // The card object travels through the app's data deliverer under
                            // "thumb_card_edit", and only its position travels in the intent
                            // extra, so the edit screen receives both.
                            putDataIntoAppDeliver("thumb_card_edit", cards.get(position));
                            startActivity(new Intent(getActivity(), EditThumbCardActivity.class).putExtra("thumb_card_edit_position", position));
                        } else {
                            // The removal saves the list and posts the refresh event. Since the
                            // list is shared, this position is the same one the grid shows.
                            ThumbCardManager.MANAGER.remove(position);
                        }
                    }
                }).show();
    }

    public class CardAdapter extends RecyclerView.Adapter<CardHolder> {

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb_card, parent, false));
        }

        @Override
        public void onBindViewHolder(final CardHolder holder, int position) {
            // The card is captured as final so that a tap opens the URL of the card bound to this
            // row.
            final ThumbCardBean card = cards.get(position);
            holder.top.setBackgroundColor(card.getPageTopColor());
            holder.title.setText(card.getTitle());
            holder.icon.setImageURI(card.getIcon());
            holder.thumb.setImageURI(card.getPageThumb());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // The hosting activity must be an AlphaActivity, or the cast in this handler
                // throws.
                @Override
                public void onClick(View v) {
                    ((AlphaActivity) getActivity()).loadUrlByState(card.getUrl());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The holder's current position is read at long-press time, so the menu acts
                    // on the row as it is now, not as it was first bound.
                    showCardMenu(holder.getAdapterPosition());
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return cards == null ? 0 : cards.size();
        }
    }

    static class CardHolder extends RecyclerView.ViewHolder {

        final View top;
        final TextView title;
        final SimpleDraweeView icon;
        final SimpleDraweeView thumb;

        CardHolder(View itemView) {
            super(itemView);
            top = itemView.findViewById(R.id.thumb_card_top);
            title = (TextView) itemView.findViewById(R.id.thumb_card_title);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.thumb_card_icon);
            thumb = (SimpleDraweeView) itemView.findViewById(R.id.thumb_card_thumb);
        }
    }
}
