package com.pg.pampers.primakulubu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.model.api.response.QuestionsResponse;
import com.pg.pampers.primakulubu.model.data.QuestionChoices;

import java.util.ArrayList;
import java.util.List;

/**
 * Choices of one question. With multiSelection any number of rows can be checked and a tap on a
 * checked row unchecks it; otherwise the rows act as radio buttons: a tap checks that row and
 * unchecks the previous one. After every tap the callback hears whether anything is selected.
 */
public class QuestionChoiceAdapter extends RecyclerView.Adapter<QuestionChoiceAdapter.ChoiceViewHolder> {

    public QuestionsResponse question;
    public boolean multiSelection;
    public Callback callback;

    public List<QuestionChoices> choices;
    /**
     * Selected choices in the order they were picked.
     */
    public List<QuestionChoices> selectedChoices = new ArrayList<>();

    public QuestionChoiceAdapter(QuestionsResponse question, boolean multiSelection, Callback callback) {
        this.question = question;
        this.multiSelection = multiSelection;
        this.callback = callback;
        // questionChoices may be null when the backend omits it.
        this.choices = question.questionChoices != null ? question.questionChoices : new ArrayList<QuestionChoices>();
    }

    @Override
    public int getItemCount() {
        return choices.size();
    }

    /**
     * Ids of the selected choices as strings, for a multiple choice answer.
     */
    public ArrayList<String> getSelectedChoiceIdList() {
        ArrayList<String> ids = new ArrayList<>();
        for (QuestionChoices choice : selectedChoices) {
            ids.add(String.valueOf(choice.questionChoiceId));
        }
        return ids;
    }

    /**
     * Id of the selected choice as a string, or null when nothing is selected.
     */
    public String getSelectedChoiceId() {
        if (selectedChoices.isEmpty()) return null;
        return String.valueOf(selectedChoices.get(0).questionChoiceId);
    }

    @Override
    public void onBindViewHolder(@NonNull ChoiceViewHolder viewHolder, int position) {
        final QuestionChoices choice = choices.get(position);

        viewHolder.choiceCheck.setText(choice.title);
        viewHolder.choiceCheck.setChecked(selectedChoices.contains(choice));
        viewHolder.itemView.setSelected(selectedChoices.contains(choice));

        // Only image choices carry an image.
        if (choice.imageUrl != null && !choice.imageUrl.isEmpty()) {
            viewHolder.choiceImage.setVisibility(View.VISIBLE);
            GlideApp.with(viewHolder.context)
                    .load(choice.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.img_placeholder)
                    .into(viewHolder.choiceImage);
        } else {
            viewHolder.choiceImage.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_choice, parent, false));
    }

    public interface Callback {
        void setButtonState(boolean selected);
    }

    public class ChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Context context;
        public ImageView choiceImage;
        public CheckBox choiceCheck;

        public ChoiceViewHolder(@NonNull View itemView) {
            super(itemView);

            this.context     = itemView.getContext();
            this.choiceImage = itemView.findViewById(R.id.question_choice_item_iv);
            this.choiceCheck = itemView.findViewById(R.id.question_choice_item_cb);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            QuestionChoices choice = choices.get(getAdapterPosition());
            if (multiSelection) {
                if (!selectedChoices.remove(choice)) {
                    selectedChoices.add(choice);
                }
            } else {
                selectedChoices.clear();
                selectedChoices.add(choice);
            }
            notifyDataSetChanged();
            callback.setButtonState(!selectedChoices.isEmpty());
        }
    }
}
