/*
 * Binds click, long-click or touch listeners from event hooks onto views of a RecyclerView view
 * holder. attachAllListeners asks each hook for its views and passes each one to attachListeners.
 * When a listener fires, it reads the ItemAdapter tagged on the holder's itemView, then resolves
 * the current position and item before calling the hook. If that tag is missing, the hook is never
 * reached.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.event.ClickEventHook;
import app.event.EventHook;
import app.event.LongClickEventHook;
import app.event.TouchEventHook;

import com.mikepenz.fastadapter.R;

import java.util.List;

import app.tree.Item;
import app.tree.ItemAdapter;

public abstract class ClickListenerHelper {

  /**
   * helper method to bind the listener matching the type of the event hook to the view
   */
  public static void attachListeners(final EventHook eventHook, final RecyclerView.ViewHolder holder, View view) {
    // Only the first matching hook kind is bound, and a view keeps one listener per kind, so a
    // later hook of the same kind on this view replaces this one.
    if (eventHook instanceof ClickEventHook) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View pView) {
          // The adapter and position are looked up when the event happens, because the holder may
          // be rebound or moved after binding.
          Object tag = holder.itemView.getTag(R.id.fastadapter_item_adapter);
          if (tag instanceof ItemAdapter) {
            ItemAdapter _adapter = (ItemAdapter) tag;
            int position = _adapter.getPosition(holder);
            // NO_POSITION means the holder currently maps to no item, so the event is ignored.
            if (position != RecyclerView.NO_POSITION) {
              Item item = _adapter.getItem(position);
              if (item != null) {
                ((ClickEventHook) eventHook).onClick(pView, position, _adapter, item);
              }
            }
          }
        }
      });
    } else if (eventHook instanceof LongClickEventHook) {
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View pView) {
          Object tag = holder.itemView.getTag(R.id.fastadapter_item_adapter);
          if (tag instanceof ItemAdapter) {
            ItemAdapter _adapter = (ItemAdapter) tag;
            int position = _adapter.getPosition(holder);
            if (position != RecyclerView.NO_POSITION) {
              Item item = _adapter.getItem(position);
              if (item != null) {
                return ((LongClickEventHook) eventHook).onLongClick(pView, position, _adapter, item);
              }
            }
          }
          // False leaves the long click unconsumed when no item could be resolved.
          return false;
        }
      });
    } else if (eventHook instanceof TouchEventHook) {
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View pView, MotionEvent pEvent) {
          Object tag = holder.itemView.getTag(R.id.fastadapter_item_adapter);
          if (tag instanceof ItemAdapter) {
            ItemAdapter _adapter = (ItemAdapter) tag;
            int position = _adapter.getPosition(holder);
            if (position != RecyclerView.NO_POSITION) {
              Item item = _adapter.getItem(position);
              if (item != null) {
                return ((TouchEventHook) eventHook).onTouch(pView, pEvent, position, _adapter, item);
              }
            }
          }
          // False leaves the touch to the view's own handling.
          return false;
        }
      });
    }
  }

  /**
   * Method to bind the listeners of all event hooks on the given view-holder
   */
  public static void attachAllListeners(RecyclerView.ViewHolder viewHolder, List eventHooks) {
    // A null hook list binds nothing.
    if (eventHooks == null) {
      return;
    }
    // iterate through the event hooks to get the views and attach the listeners
    for (EventHook eventHook : (List<EventHook>) eventHooks) {
      // attach listener
      View view = eventHook.findView(viewHolder);
      if (view != null) {
        ClickListenerHelper.attachListeners(eventHook, viewHolder, view);
      }
      // attach listeners
      List views = eventHook.findViews(viewHolder);
      if (views != null) {
        for (View hookView : (List<View>) views) {
          ClickListenerHelper.attachListeners(eventHook, viewHolder, hookView);
        }
      }
    }
  }
}
