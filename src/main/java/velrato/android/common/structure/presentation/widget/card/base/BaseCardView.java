package velrato.android.common.structure.presentation.widget.card.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * A card of the home screen: a title, an optional overflow menu and the card's own content. On
 * creation the card gets its parts (inject), builds its content (onViewCreated) and shows only
 * when shouldShowView allows; each time it is attached to a window it shows or hides again and,
 * when shown, loads its data (loadDataOnResume).
 */
public abstract class BaseCardView extends FrameLayout {

    /** The option picked from the card's overflow menu, by its position in the items. */
    public interface OnOverflowClickedListener {
        void onOptionSelected(int position);
    }

    /** A tap on the card. */
    public interface CardClickListener {
        void onCardClicked();
    }

    private TextView titleView;
    private TextView overflowButton;
    private FrameLayout contentHolder;
    private View contentView;

    public BaseCardView(Context context) {
        super(context);
        init();
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.widget_base_card, this);
        titleView = findViewById(R.id.card_title);
        overflowButton = findViewById(R.id.card_overflow);
        contentHolder = findViewById(R.id.card_content);
        inject();
        onViewCreated();
        setVisibility(shouldShowView() ? VISIBLE : GONE);
    }

    public abstract boolean shouldShowView();

    public abstract void inject();

    public abstract void loadDataOnResume();

    public abstract void onViewCreated();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resume();
    }

    /** Shows the card if it should show, and then loads its data. */
    public void resume() {
        if (shouldShowView()) {
            setVisibility(VISIBLE);
            loadDataOnResume();
        } else {
            setVisibility(GONE);
        }
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View view) {
        contentHolder.removeAllViews();
        contentHolder.addView(view);
        contentView = view;
    }

    /** Shows the overflow button; its menu lists the items. */
    public void createOverflowButton(String[] items, OnOverflowClickedListener listener) {
        overflowButton.setVisibility(VISIBLE);
        overflowButton.setOnClickListener(button -> {
            PopupMenu menu = new PopupMenu(getContext(), button);
            for (int i = 0; i < items.length; i++) {
                menu.getMenu().add(0, i, i, items[i]);
            }
            menu.setOnMenuItemClickListener(item -> {
                listener.onOptionSelected(item.getItemId());
                return true;
            });
            menu.show();
        });
    }

    public void setCardClickListener(CardClickListener listener) {
        setOnClickListener(card -> listener.onCardClicked());
    }
}
