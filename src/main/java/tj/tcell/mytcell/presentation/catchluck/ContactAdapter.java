/*
 * Shows each Contact as a row with its name and number and passes a tapped row's number to a
 * listener that can be set or replaced at any time. The list is kept by reference, so its size and
 * order are what the RecyclerView reads on each count and bind. Rows are built from item_contact
 * and bound by position.
 */
package tj.tcell.mytcell.presentation.catchluck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tj.tcell.odp.R;

/** Contact rows; a tap hands the contact's number to the listener. */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.Holder> {

    /**
     * The value is the contact's number field as stored, so it can be null when the contact has
     * none.
     */
    public interface OnNumberEnteredListener {
        void onNumberEntered(View v, String value);
    }

    public final Context context;
    public final List<Contact> contacts;
    /**
     * The listener is read when a row is tapped, not when it is bound, so a listener set after
     * binding still gets taps. While it is null, taps do nothing.
     */
    public OnNumberEnteredListener listener;

    public ContactAdapter(Context context, List<Contact> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public void setListener(OnNumberEnteredListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Contact contact = contacts.get(position);
        holder.name.setText(contact.name);
        holder.number.setText(contact.number);
        // The lambda captures this position's contact. A recycled row gets a new click listener on
        // every bind and never reports the contact it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNumberEntered(v, contact.number);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name, number;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.contact_name);
            number = view.findViewById(R.id.contact_number);
        }
    }
}
