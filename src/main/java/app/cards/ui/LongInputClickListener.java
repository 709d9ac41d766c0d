/*
 * On any dialog button, parses the input's text as a long and passes it to target's consumer,
 * which must be a DealLoadConsumer. Text that is not a valid long falls back to defaultValue.
 */
package app.cards.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.calridex.ui.DealLoadConsumer;
import app.common.function.ConsumerRef;

public final class LongInputClickListener implements DialogInterface.OnClickListener {
   public final ConsumerRef target;
   public final EditText input;
   public final long defaultValue;

   public LongInputClickListener(ConsumerRef target, EditText input, long defaultValue) {
      this.target = target;
      this.input = input;
      this.defaultValue = defaultValue;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String text = this.input.getText().toString();
      long value;
      try {
         // Empty text or surrounding spaces fail parsing; a leading plus sign is accepted.
         value = Long.parseLong(text);
      } catch (NumberFormatException e) {
         value = this.defaultValue;
      }
      ((DealLoadConsumer) target.consumer).accept(value);
   }
}
