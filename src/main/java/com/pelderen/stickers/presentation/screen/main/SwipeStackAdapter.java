/*
 * Supplies the cards of a swipe stack of stickers, with each Sticker's action choosing the card:
 * share, start collection, open link or tab, Facebook invite, or invite friends. The constructor
 * takes the view model's sticker list and may add invite stickers to it before any view is made.
 * getView inflates a layout per action, tags it with a holder whose views and clicks ButterKnife
 * wires, and fills it for the position. Only position 0 animates at once; other cards are
 * preloaded and started later through playNext. Holder clicks go to the host activity, mostly to
 * hide the stack, or to the StickerListener.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.facebook.share.widget.AppInviteDialog;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.creator.GifCreatorActivity;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.presentation.util.BaseStickersActivity;
import com.pelderen.stickers.presentation.util.BaseSwipeStackActivity;
import com.pelderen.stickers.presentation.util.Toasts;
import com.pelderen.stickers.presentation.widget.InviteFriendsView;
import com.pelderen.stickers.util.StickersUtils;
import com.pelderen.stickers.util.language.CountryEnum;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SwipeStackAdapter extends ArrayAdapter<Sticker> {

    private StickerListener stickerListener;
    private SimpleTooltip modifyStickerTooltip;
    /**
     * The list that getCount and getItem read; when the view model's list is non-null this is that
     * same list, so stickers added here appear in it too.
     */
    private List<Sticker> items;
    private LayoutInflater inflater;
    private BaseStickersActivity activity;
    private ShareSwipeStackViewModel viewModel;
    private DatabaseRepository databaseRepository;
    private final PrefsRepository prefsRepository;

    public SwipeStackAdapter(BaseStickersActivity activity, ShareSwipeStackViewModel viewModel,
                             StickerListener stickerListener, DatabaseRepository databaseRepository, PrefsRepository prefsRepository) {
        // ArrayAdapter also receives the model's list, but counts and items come from the
        // overridden getCount and getItem, which read items.
        super(activity, R.layout.dialog_share, viewModel.stickers);
        this.stickerListener = stickerListener;
        this.databaseRepository = databaseRepository;
        this.prefsRepository = prefsRepository;
        // Must run after prefsRepository is assigned, since the Facebook invite checks read it;
        // getContext() already works because the super constructor stored the activity.
        updateViewModel(viewModel);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * A null view model changes nothing. Otherwise a null sticker list becomes an empty one, the
     * collection invite sticker is appended at the end, and the Facebook invite sticker is
     * inserted only if some sticker has the DEFAULT action.
     */
    private void updateViewModel(ShareSwipeStackViewModel viewModel) {
        if (viewModel != null) {
            this.viewModel = viewModel;
            items = viewModel.stickers;
            if (items == null) {
                items = new ArrayList<>();
            }
            if (shouldAddCollectionInviteSticker()) {
                items.add(Sticker.getCollectionInviteSticker());
            }

            if (canAddSpecialStickers()) {
                if (shouldAddFbInviteSticker()) {
                    // The index is 5 once the invite dialog counter is above zero, else 3, capped
                    // at the list size: with 2 stickers it lands at index 2, the end, and with 10
                    // stickers and counter 1 at index 5.
                    items.add(Math.min(items.size(),
                            prefsRepository.getInviteFriendsDialogCounter() > 0 ? 5 : 3),
                            Sticker.getFbInviteSticker());
                }
            }

        }
    }

    /**
     * Gives false once the invite dialog action was taken, or when the stored country code differs
     * from Romania's.
     */
    private boolean shouldAddFbInviteSticker() {
        if (prefsRepository.getInviteFriendsDialogActionTaken()) {
            return false;
        }

        if (!StickersApplication.component().prefsRepository()
                .getCountryCode().equals(CountryEnum.ROMANIA.getCountryCode())) {
            return false;
        }

        // The list is non-empty here, because the caller asks only after canAddSpecialStickers
        // found a DEFAULT sticker; an invite-friends sticker in last place blocks the Facebook
        // card.
        Sticker stickerInLastPosition = items.get(items.size() - 1);
        return stickerInLastPosition.action != Sticker.Action.OPEN_NOT_COLLECTED;
    }

    /**
     * True only inside a CollectionActivity whose current collection has started and has at least
     * one sticker with ownedAndClaimed equal to 0; it scans the collection's stickers, not items.
     */
    private boolean shouldAddCollectionInviteSticker() {
        if (getContext() instanceof CollectionActivity) {
            Collection collection = ((CollectionActivity) getContext()).getPresenter().getCurrentCollection();
            if (collection.status == Collection.Status.NOT_STARTED) {
                return false;
            }

            if (items != null) {
                for (Sticker sticker : collection.stickers) {
                    if (sticker.ownedAndClaimed == 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * True when any sticker in items has the DEFAULT action; a null or empty list gives false.
     */
    private boolean canAddSpecialStickers() {
        if (items != null) {
            for (Sticker sticker : items) {
                if (sticker.action == Sticker.Action.DEFAULT) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Sticker getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    /**
     * A new view is built only when convertView is null; otherwise convertView and the holder in
     * its tag are reused as they are. FB_INVITE and OPEN_NOT_COLLECTED cards get no per-position
     * content after creation.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Sticker sticker = getItem(position);

        if (sticker.action == Sticker.Action.FB_INVITE) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.swipe_stack_fb_invite, parent, false);
                convertView.setTag(new FbInviteViewHolder(convertView));
            }
        } else if (sticker.action == Sticker.Action.OPEN_NOT_COLLECTED) {
            if (convertView == null) {
                InviteFriendsView inviteFriendsView = new InviteFriendsView(getContext());
                convertView = inviteFriendsView;
                // The holder calls update() in its constructor, so the invite view is set up once,
                // with this position's sticker.
                convertView.setTag(new NotCollectedViewHolder(inviteFriendsView, sticker));
            }
        } else if (sticker.action == Sticker.Action.START_COLLECTION) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.swipe_stack_start_collection, parent, false);
                convertView.setTag(new StartCollectionViewHolder(convertView, sticker));
            }
            StartCollectionViewHolder holder = (StartCollectionViewHolder) convertView.getTag();
            // The "###" marker in the string resource is replaced by the collection name before
            // the text is read as HTML.
            holder.message.setText(Html.fromHtml(getContext().getResources()
                    .getString(R.string.swipe_stack_start_collection_message)
                    .replace("###", sticker.collectionName)));

            // Only the front card plays now; the others warm the Glide cache and show the
            // placeholder until playNext starts them.
            if (position == 0) {
                startAnimation(sticker.collectionAnimatedPreview, holder.image);
            } else {
                loadAnimation(sticker.collectionAnimatedPreview, holder.image);
            }
        } else if (sticker.action != Sticker.Action.DEFAULT) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.swipe_stack_start_collection, parent, false);
                convertView.setTag(new OpenLinkViewHolder(convertView, sticker));
            }

            OpenLinkViewHolder holder = (OpenLinkViewHolder) convertView.getTag();
            holder.title.setText(sticker.getParamsValue("title"));
            holder.message.setText(Html.fromHtml(sticker.getParamsValue("message")));
            holder.submitButton.setText(sticker.getParamsValue("button_text"));

            String urlImg = sticker.getParamsValue("image");
            // A null or empty "image" param falls back to the sticker's PNG URL; playNext repeats
            // this choice.
            if (urlImg == null || urlImg.length() <= 0) {
                urlImg = sticker.urlPng;
            }

            if (position == 0) {
                startAnimation(urlImg, holder.image);
            } else {
                loadAnimation(urlImg, holder.image);
            }

        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dialog_share, parent, false);
                ShareViewHolder holder = new ShareViewHolder(convertView);
                // The horizontal layout manager is set once, when the view is made; a reused view
                // keeps it and only gets a new adapter below.
                holder.recyclerView.setLayoutManager(
                        new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

                convertView.setTag(holder);
            }

            ShareViewHolder holder = (ShareViewHolder) convertView.getTag();
            if (position == 0) {
                startAnimation(sticker.urlGif, holder.img);
            } else {
                loadAnimation(sticker.urlGif, holder.img);
            }

            // The holder's click handlers act on the sticker set here last, so each bind must
            // update it.
            holder.setSticker(sticker);
            holder.imgFavorite.setSelected(sticker.type == Sticker.Type.FAVORITE);
            // The edit option shows only when the sticker has a raw URL, which onClickEdit passes
            // to the creator screen.
            if (TextUtils.isEmpty(sticker.urlRaw)) {
                holder.editView.setVisibility(View.GONE);
            } else {
                holder.editView.setVisibility(View.VISIBLE);
            }

            // The delete option shows only for stickers counted among custom stickers; visibility
            // is set when the count arrives, on whatever thread the repository's observable emits
            // it.
            databaseRepository.stickerCountInCustomStickers(sticker)
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer stickerCount) {
                            if (stickerCount > 0) {
                                holder.deleteView.setVisibility(View.VISIBLE);
                            } else {
                                holder.deleteView.setVisibility(View.GONE);
                            }
                        }
                    });

            // Share
            LauncherAdapter adapter = new LauncherAdapter(activity, viewModel.shareApps, sticker,
                    viewModel.stickerPositionFirstSticker + position, stickerListener);
            // The launcher adapter gets the absolute index: with stickerPositionFirstSticker 20
            // and position 3 it receives 23.
            holder.recyclerView.setAdapter(adapter);

        }
        return convertView;
    }

    /**
     * Views whose tag is neither holder type get a null image, so nothing starts.
     * OpenLinkViewHolder is a StartCollectionViewHolder, but it is checked first and loads its
     * "image" param or PNG URL.
     */
    public void playNext(int position, View view) {
        // The URL picked for each holder type matches the one getView used, so the file preloaded
        // there by loadAnimation is the one that starts now.
        Sticker sticker = getItem(position);
        ImageView imageView = null;
        String urlGif = sticker.urlGif;
        if (view.getTag() instanceof ShareViewHolder) {
            imageView = ((ShareViewHolder) view.getTag()).img;
        } else if (view.getTag() instanceof OpenLinkViewHolder) {
            imageView = ((OpenLinkViewHolder) view.getTag()).image;
            urlGif = sticker.getParamsValue("image");
            if (urlGif == null || urlGif.length() <= 0) {
                urlGif = sticker.urlPng;
            }
        } else if (view.getTag() instanceof StartCollectionViewHolder) {
            imageView = ((StartCollectionViewHolder) view.getTag()).image;
            urlGif = sticker.collectionAnimatedPreview;
        }
        startAnimation(urlGif, imageView);
    }

    /**
     * Does nothing for a null view. Otherwise the URL loads into a target that plays animated GIF
     * drawables, with source data cached on disk and no Glide fade, so the card changes at once.
     */
    public void startAnimation(String urlGif, ImageView imageView) {
        if (imageView != null) {
            GlideDrawableImageViewTarget imageViewTarget =
                    new GlideDrawableImageViewTarget(imageView);

            Glide.with(activity)
                    .load(urlGif)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.ic_placeholder)
                    .dontAnimate()
                    .into(imageViewTarget);
        }
    }

    /**
     * Fetches the URL into Glide's disk cache with the same SOURCE strategy as startAnimation, so
     * a later start can read it from disk. Until then the view shows only the placeholder, which
     * also clears an image left on a reused view.
     */
    public void loadAnimation(String urlGif, ImageView imageView) {
        if (imageView != null) {
            Glide.with(activity)
                    .load(urlGif)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .preload();

            imageView.setImageResource(R.drawable.ic_placeholder);
        }

    }

    /**
     * Only share cards get the tooltip, anchored above their edit option; the instance is kept so
     * hideToolTip can close it.
     */
    public void showTooltip(View firstItemView) {
        if (firstItemView.getTag() instanceof ShareViewHolder) {
            ShareViewHolder holder = (ShareViewHolder) firstItemView.getTag();
            modifyStickerTooltip = new SimpleTooltip.Builder(activity)
                    .anchorView(holder.editView)
                    .text(R.string.tooltip_edit_text)
                    .gravity(Gravity.TOP)
                    .animated(true)
                    .transparentOverlay(true)
                    .build();

            modifyStickerTooltip.show();
        }
    }

    /**
     * Does nothing if no tooltip was built or it has already closed.
     */
    public void hideToolTip() {
        if (modifyStickerTooltip != null &&
                modifyStickerTooltip.isShowing()) {
            modifyStickerTooltip.dismiss();
        }
    }

    /**
     * Holds the share card's views, bound through ButterKnife, and the sticker the card currently
     * shows.
     */
    class ShareViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.img_favorite)
        ImageView imgFavorite;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.favorite_view)
        ViewGroup favoriteView;
        @BindView(R.id.edit_gif_view)
        ViewGroup editView;
        @BindView(R.id.delete_gif_view)
        ViewGroup deleteView;

        @BindView(R.id.options_view)
        ViewGroup optionsView;
        @BindView(R.id.contentContainer)
        ViewGroup contentContainer;

        @BindView(R.id.textView2)
        TextView title;

        @BindView(R.id.divider1)
        ViewGroup divider1;
        @BindView(R.id.divider2)
        ViewGroup divider2;

        private Sticker sticker;

        public ShareViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setSticker(Sticker sticker) {
            this.sticker = sticker;
        }

        /**
         * Hides the whole stack through the host activity, which is cast to
         * BaseSwipeStackActivity.
         */
        @OnClick(R.id.view_close)
        public void onClickClose() {
            ((BaseSwipeStackActivity) activity).hideSwipeStack();
        }

        /**
         * Without a connection, only a toast appears. Otherwise the activity is told first, when
         * it is a BaseSwipeStackActivity. Then the creator screen starts for a result under
         * request code 11, with the sticker id, a file name cleaned from the GIF URL, and the raw
         * URL.
         */
        @OnClick(R.id.edit_gif_view)
        void onClickEdit() {
            if (!activity.isConnected()) {
                Toasts.show(R.string.all_editor_no_internet);
                return;
            }

            if (activity instanceof BaseSwipeStackActivity) {
                ((BaseSwipeStackActivity) activity).onClickEditSticker();
            }

            Intent intent = GifCreatorActivity.getStartIntent(activity,
                    sticker.id,
                    StickersUtils.getCleanFileNameFromUrl(sticker.urlGif), sticker.urlRaw);
            activity.startActivityForResult(intent, 11);
        }

        /**
         * The listener is called before the type flips, so it sees the previous type; the local
         * toggle then keeps the star in step without a rebind.
         */
        @OnClick(R.id.favorite_view)
        void onClickFavorite() {
            stickerListener.onClickFavoriteSticker(sticker);

            if (sticker.type == Sticker.Type.FAVORITE) {
                sticker.type = Sticker.Type.NORMAL;
                imgFavorite.setSelected(false);
            } else {
                sticker.type = Sticker.Type.FAVORITE;
                imgFavorite.setSelected(true);
            }
        }

        /**
         * The stack is hidden after the listener handles the delete.
         */
        @OnClick(R.id.delete_gif_view)
        void onClickDelete() {
            stickerListener.onClickDeleteSticker(sticker);
            onClickClose();
        }

    }

    /**
     * Holds the Facebook invite card's button and spinner.
     */
    class FbInviteViewHolder {
        @BindView(R.id.fbInviteBtn)
        Button fbInviteBtn;
        @BindView(R.id.fbInviteProgressBar)
        ProgressBar fbInviteProgressBar;

        public FbInviteViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The button becomes a spinner only when the invite dialog can show; the activity is asked
         * to show the dialog either way, if it is a BaseSwipeStackActivity. Nothing here restores
         * the button.
         */
        @OnClick(R.id.fbInviteBtn)
        void onClickFbInviteBtn() {
            if (AppInviteDialog.canShow()) {
                fbInviteBtn.setVisibility(View.GONE);
                fbInviteProgressBar.setVisibility(View.VISIBLE);
            }
            if (activity instanceof BaseSwipeStackActivity) {
                ((BaseSwipeStackActivity) activity).showFbInviteDialog();
            }
        }

        @OnClick(R.id.view_close)
        public void onClickClose() {
            ((BaseSwipeStackActivity) activity).hideSwipeStack();
        }
    }

    /**
     * Holds the start-collection card's views and the sticker given when the holder was made,
     * which drives the submit action.
     */
    class StartCollectionViewHolder {
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.image)
        public ImageView image;
        @BindView(R.id.message)
        public TextView message;
        @BindView(R.id.submitBtn)
        public Button submitButton;
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;

        View view;
        Sticker sticker;

        public StartCollectionViewHolder(View view, Sticker sticker) {
            this.view = view;
            this.sticker = sticker;
            ButterKnife.bind(this, view);
        }

        /**
         * OPEN_DEEP_LINK opens the sticker's target URL, and START_COLLECTION opens
         * CollectionActivity with the collection id as a string and the start flag; every action,
         * other ones included, then hides the stack.
         */
        @OnClick(R.id.submitBtn)
        public void onClickSubmitBtn() {
            if (sticker.action == Sticker.Action.OPEN_DEEP_LINK) {
                openDeepLink();
            } else if (sticker.action == Sticker.Action.START_COLLECTION) {
                Intent intent = new Intent(getContext(), CollectionActivity.class);
                intent.putExtra("EXTRA_COLLECTION_ID", String.valueOf(sticker.collectionId));
                intent.putExtra("EXTRA_START_COLLECTION", true);
                getContext().startActivity(intent);
            }

            onClickClose();
        }

        @OnClick(R.id.closeBtn)
        public void onClickClose() {
            ((BaseSwipeStackActivity) activity).hideSwipeStack();
        }

        /**
         * The view intent is sent only when parsing gives a non-null, non-empty Uri.
         */
        protected void openDeepLink() {
            Uri uri = Uri.parse(sticker.getTargetUrl());
            if (uri != null && !Uri.EMPTY.equals(uri)) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }

    }

    /**
     * Reuses the start-collection layout and fields, and differs only in the submit action; the
     * binder's call to onClickSubmitBtn reaches this override.
     */
    class OpenLinkViewHolder extends StartCollectionViewHolder {

        public OpenLinkViewHolder(View view, Sticker sticker) {
            super(view, sticker);
        }

        /**
         * OPEN_TAB brings MainActivity forward, clearing the activities above it, and passes the
         * "open_tab" param as the tab index. OPEN_DEEP_LINK opens the target URL. Any other
         * action, START_COLLECTION included, only hides the stack.
         */
        @Override
        @butterknife.OnClick(R.id.submitBtn)
        public void onClickSubmitBtn() {
            if (sticker.action == Sticker.Action.OPEN_TAB) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("selected_tab", (int) sticker.getNumericParamsValue("open_tab"));
                getContext().startActivity(intent);
            } else if (sticker.action == Sticker.Action.OPEN_DEEP_LINK) {
                openDeepLink();
            }

            onClickClose();
        }
    }

    /**
     * Sets up the invite-friends card once, from its constructor.
     */
    class NotCollectedViewHolder {
        private InviteFriendsView view;
        private Sticker sticker;

        public NotCollectedViewHolder(InviteFriendsView view, Sticker sticker) {
            this.view = view;
            this.sticker = sticker;
            update();
        }

        /**
         * Runs only inside a CollectionActivity. The local activity hides the adapter's field, so
         * the close callback names SwipeStackAdapter.this.activity to hide the stack.
         */
        void update() {
            if (view != null && getContext() instanceof CollectionActivity) {
                CollectionActivity activity = (CollectionActivity) getContext();
                view.setup(activity.getPresenter().getCurrentCollection(), sticker, activity.getAnalyticsHandler(),
                        activity.getCollectionCountDownTimer(), new Runnable() {
                            @Override
                            public void run() {
                                ((BaseSwipeStackActivity) SwipeStackAdapter.this.activity).hideSwipeStack();
                            }
                        });
            }
        }
    }
}
