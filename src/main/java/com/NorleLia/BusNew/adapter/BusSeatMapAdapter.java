/*
 * Draws a bus seat map as a list of columns, where each column is a stack of five cell slots
 * filled from the seats whose row field matches. Twelve bitmaps, decoded once in the constructor,
 * encode each seat's kind and state. A tap compares the ImageView's current bitmap by reference to
 * decide whether to select or deselect. Selections are kept in a map keyed by seat name, which
 * outlives view recycling, and each change is pushed to the hosting BusSeatMapActivity with the
 * seat name, so the adapter must be created with that activity as its context.
 */
package com.NorleLia.BusNew.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.BusNew.BusSeatMapActivity;
import com.NorleLia.BusNew.Bus_ResponseBean.GetSeatMapResponseBean;
import com.NorleLia.R;

import java.util.HashMap;
import java.util.List;

/**
 * Each item is one column of the seat map, with its seats stacked by row number. A seat's state is
 * shown by which bitmap its ImageView holds; a rebind draws the seats in selectedSeat as selected.
 */
public class BusSeatMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "BusSeatMapAdapter";
    private Context context;
    /**
     * These instances are shared by every cell, and the click handler relies on reference identity
     * with them; if one were replaced after binding, cells still showing the old instance would
     * match no case in the handler.
     */
    public Bitmap seatIcon, seatBookedIcon, seatSelect;
    public Bitmap seatFemale, seatBookedFemale, seatSelectFemale;
    public Bitmap sleeperIcon, sleeperSelect, sleeperBookedIcon;
    public Bitmap sleeperFemale, sleeperSelectFemale, sleeperBookedFemale;
    /**
     * Reused for the cell being built in onBindViewHolder; after a bind it refers to the last cell
     * inflated, which is the row-1 slot of that column.
     */
    private RelativeLayout relativeLayout;
    /**
     * The outer list holds the adapter's items, one per column. Each inner list holds that
     * column's seats in any order, and they are matched by their row field.
     */
    private List<List<GetSeatMapResponseBean.DataDTO>> seatColumns;
    /**
     * Only when this equals "0" can a length-"1" seat use the compact seat bitmaps; any other
     * value draws every seat with the sleeper bitmaps.
     */
    private String seatType;
    /**
     * Holds the seats picked across all columns, keyed by name, so two seats sharing a name share
     * one entry.
     */
    private HashMap<String, GetSeatMapResponseBean.DataDTO> selectedSeat = new HashMap<>();

    public BusSeatMapAdapter(Context context, List<List<GetSeatMapResponseBean.DataDTO>> seatColumns,
                             String seatType) {

        this.context = context;
        this.seatColumns = seatColumns;
        this.seatType = seatType;

        /*seat layout*/
        seatIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.seat_layout_screen_nor_avl);
        seatBookedIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.seat_layout_screen_nor_bkd);
        seatSelect = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.seat_layout_screen_nor_std);

        seatFemale = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.seat_layout_screen_nor_lad_avl);
        seatBookedFemale = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.seat_layout_screen_nor_lad_bkd);
        seatSelectFemale = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.seat_layout_screen_nor_lad_std);

        sleeperIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.seat_layout_screen_long_avl);
        sleeperSelect = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.seat_layout_screen_long_std);
        sleeperBookedIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.seat_layout_screen_long_bkd);

        sleeperFemale = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.seat_layout_screen_long_lad_avl);
        sleeperSelectFemale = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.seat_layout_screen_long_lad_std);
        sleeperBookedFemale = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.seat_layout_screen_long_lad_bkd);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.new_bus_item_seat_new, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        holder.setIsRecyclable(true);

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            TextView txtTitle;
            TextView textFare;

            // Clears the cells of a recycled holder, so the column is rebuilt from scratch rather
            // than added to.
            viewHolder.seatItem.removeAllViews();
            // Slots run from row 5 down to row 1, so row 5 is added to the column first and every
            // column gets exactly five slots.
            for (int row = 5; row > 0; row--) {
                GetSeatMapResponseBean.DataDTO dataObj = null;
                // A linear scan: if several seats claim the same row, the last one in the list
                // wins, and a row with no seat leaves dataObj null.
                for (int index = 0; index < seatColumns.get(position).size(); index++) {
                    if (seatColumns.get(position).get(index).getRow().equalsIgnoreCase(String.valueOf(row))) {
                        dataObj = seatColumns.get(position).get(index);
                    }
                }

                // A cell is inflated for every slot, including empty ones. An empty slot's cell is
                // added with no text, image or listener set.
                relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.seatrow_grid, null);
                if (dataObj != null) {
                    // A final copy for the click listener, since dataObj changes on each pass of
                    // the loop.
                    final GetSeatMapResponseBean.DataDTO seat = dataObj;
                    txtTitle = (TextView) relativeLayout.findViewById(R.id.item_text);
                    textFare = (TextView) relativeLayout.findViewById(R.id.item_fare);
                    final ImageView imageItem = (ImageView) relativeLayout.findViewById(R.id.item_image);


                    txtTitle.setText(dataObj.getName());
                    textFare.setText(context.getResources().getString(R.string.Rs) + dataObj.getFare());


                    // The availability and ladies flags are strings compared case-insensitively
                    // with "true"; any other value counts as booked or as a general seat.
                    if (dataObj.getAvailable().equalsIgnoreCase("true")) {
                        // Available seats already in the map are drawn selected, so a rebind
                        // restores their selection.
                        boolean selected = selectedSeat.containsKey(dataObj.getName());
                        if (dataObj.getLadiesSeat().equalsIgnoreCase("true")) { /*set ladies seat image resource*/
                            // For example, length "1" with seatType "0" picks the compact seat
                            // art, while length "2", or any seatType other than "0", picks sleeper
                            // art.
                            if (dataObj.getLength().equalsIgnoreCase("1") && seatType.equalsIgnoreCase("0")) {
                                imageItem.setImageBitmap(selected ? seatSelectFemale : seatFemale);
                            } else {
                                imageItem.setImageBitmap(selected ? sleeperSelectFemale : sleeperFemale);
                            }
                        } else { /*set gents seat image resource*/
                            if (dataObj.getLength().equalsIgnoreCase("1") && seatType.equalsIgnoreCase("0")) {
                                imageItem.setImageBitmap(selected ? seatSelect : seatIcon);
                            } else {
                                imageItem.setImageBitmap(selected ? sleeperSelect : sleeperIcon);
                            }
                        }
                    } else {
                        if (dataObj.getLadiesSeat().equalsIgnoreCase("true")) {
                            if (dataObj.getLength().equalsIgnoreCase("1") && seatType.equalsIgnoreCase("0")) {
                                imageItem.setImageBitmap(seatBookedFemale);
                            } else {
                                imageItem.setImageBitmap(sleeperBookedFemale);
                            }
                        } else {
                            if (dataObj.getLength().equalsIgnoreCase("1") && seatType.equalsIgnoreCase("0")) {
                                imageItem.setImageBitmap(seatBookedIcon);
                            } else {
                                imageItem.setImageBitmap(sleeperBookedIcon);
                            }
                        }
                        // Booked seats show one of the booked bitmaps, which no branch of the
                        // click handler matches, so taps on them change nothing.
                        imageItem.setClickable(false);
                    }

                    imageItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The state is read from the bitmap shown, not from the seat data.
                            // This works because setImageBitmap wraps these same instances in a
                            // BitmapDrawable.
                            if (imageItem.getDrawable() != null) {
                                if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == seatIcon ||
                                        ((BitmapDrawable) imageItem.getDrawable()).getBitmap() == seatFemale ||
                                        ((BitmapDrawable) imageItem.getDrawable()).getBitmap() == sleeperIcon ||
                                        ((BitmapDrawable) imageItem.getDrawable()).getBitmap() == sleeperFemale) {

                                    // A new selection is allowed only while the activity reports
                                    // fewer than five selected seats. Otherwise the image stays
                                    // unselected and a toast is shown.
                                    if (((BusSeatMapActivity) context).getSeatSelectedSize() < 5) {

                                        if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == seatIcon) {
                                            imageItem.setImageBitmap(seatSelect);
                                        } else if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == seatFemale) {
                                            imageItem.setImageBitmap(seatSelectFemale);
                                        } else if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == sleeperIcon) {
                                            imageItem.setImageBitmap(sleeperSelect);
                                        } else if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == sleeperFemale) {
                                            imageItem.setImageBitmap(sleeperSelectFemale);
                                        }
                                        // The put comes after the image swap and before
                                        // dataExchange, so the activity receives a map that
                                        // already includes this seat.
                                        selectedSeat.put(seat.getName(), seat);
                                        dataExchange(selectedSeat, seat.getName());
                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.select_bus), Toast.LENGTH_SHORT).show();
                                    }

                                } else if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == seatSelect ||
                                        ((BitmapDrawable) imageItem.getDrawable()).getBitmap() == seatSelectFemale ||
                                        ((BitmapDrawable) imageItem.getDrawable()).getBitmap() == sleeperSelect ||
                                        ((BitmapDrawable) imageItem.getDrawable()).getBitmap() == sleeperSelectFemale) {

                                    // Deselecting maps each selected bitmap back to its available
                                    // one, e.g. seatSelectFemale back to seatFemale.
                                    if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == seatSelect) {
                                        imageItem.setImageBitmap(seatIcon);
                                    } else if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == seatSelectFemale) {
                                        imageItem.setImageBitmap(seatFemale);
                                    } else if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == sleeperSelect) {
                                        imageItem.setImageBitmap(sleeperIcon);
                                    } else if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == sleeperSelectFemale) {
                                        imageItem.setImageBitmap(sleeperFemale);
                                    }
                                    // The image is reset either way, but the map is updated and
                                    // the activity told only if the seat was in the map.
                                    if (selectedSeat.containsKey(seat.getName())) {
                                        selectedSeat.remove(seat.getName());
                                        dataExchange(selectedSeat, seat.getName());
                                    }

                                }
                            }
                        }
                    });
                }
                viewHolder.seatItem.addView(relativeLayout);
            }

            if (relativeLayout != null)
                relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One item per column, so the number of columns drawn equals the size of the outer list.
        return seatColumns.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout seatItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            setIsRecyclable(true);
            // onBindViewHolder adds the column's cells to this container.
            seatItem = (LinearLayout) itemView.findViewById(R.id.seatItem);
        }

    }

    /**
     * Casts context to BusSeatMapActivity and passes the live selection map itself, not a copy,
     * along with the name of the seat just toggled.
     */
    private void dataExchange(HashMap<String, GetSeatMapResponseBean.DataDTO> selectedSeat, String seat) {
        ((BusSeatMapActivity) context).exchangeData(selectedSeat, seat);
    }
}
