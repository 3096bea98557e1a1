/*
 * Click handler that closes the ActvyImageView it was built with, on any click.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final ActvyImageView activity;

  CloseClickListener(ActvyImageView paramActvyImageView)
  {
    this.activity = paramActvyImageView;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
