package app.anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the chat message lists. The lists set its add, change, move and remove
 * durations and whether changed rows cross-fade; the animations themselves are the default ones.
 */
public class ChatItemAnimator extends DefaultItemAnimator {
}
