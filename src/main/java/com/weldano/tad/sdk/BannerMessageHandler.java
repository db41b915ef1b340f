/*
 * Handles BannerMessage values on the looper of the thread that built the controller. It does the
 * view work itself (rendering, hiding, timer refresh, listener callbacks) and passes slow steps to
 * the worker by enqueuing AsyncAction values on the owner. Renderers are shared singletons, so
 * each use first sets the container and a reply message, and the dispatcher's banner is reset
 * after most renders. After any message, a closed owner is closed again.
 */
package com.weldano.tad.sdk;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldano.tad.sdk.info.AdInfo;
import com.weldano.tad.sdk.info.AdInfoChecker;
import com.weldano.tad.sdk.view.AdBannerView;
import com.weldano.tad.sdk.view.BannerBarRenderer;
import com.weldano.tad.sdk.view.HouseBannerRenderer;

class BannerMessageHandler extends Handler {
  final AdBannerController owner;

  BannerMessageHandler(AdBannerController owner) {
    super();
    this.owner = owner;
  }

  /**
   * Used by HouseBanner when no house banner child exists; renders with the given exposure time
   * and resets the dispatcher's banner whatever the result.
   */
  private boolean bindBanner(int durationOfExposure) {
    BannerBarRenderer renderer = BannerBarRenderer.getInstance();

    Message message =
        this.obtainMessage(BannerMessage.BandBanner.ordinal());
    renderer.setContainer(owner.container);
    renderer.setMessage(message);
    boolean rendered = renderer.render(owner.context, this.owner.dispatcher, durationOfExposure);
    this.owner.dispatcher.resetBanner();

    return rendered;
  }

  /**
   * Hides the view at once, then lets the worker call close through CloseAdView; with no container
   * neither happens.
   */
  private void hideBanner() {
    if (owner.container != null) {
      owner.container.setVisibility(View.GONE);
      owner.enqueue(AsyncAction.CloseAdView);
    }
  }

  /**
   * Renders the house banner first; if that fails, or it succeeds but property initialization
   * fails, the container is hidden.
   */
  private void handleBannerVisibility() {
    boolean inserted = checkBannerState();
    if (inserted == true) {
      if (tryInitBanner() == false) {
        hideBanner();
      }
    } else if (inserted == false) {
      hideBanner();
    }
  }

  private void refreshTimers() {
    Logger.debug("@AdControllerBar.refreshTimer, childViewCount:"
        + this.owner.container.getChildCount());

    // Each child must be an AdBannerView and gets a 60000 ms exposure with a restarted timer; an
    // empty container does nothing.
    if (this.owner.container.getChildCount() > 0) {
      for (int i = 0; i < this.owner.container.getChildCount(); i++) {
        AdBannerView bannerView = (AdBannerView) this.owner.container.getChildAt(i);
        bannerView.setDurationOfExposure(60 * 1000);
        bannerView.refreshTimer();
      }

      return;
    }

  }

  /**
   * With no container it returns true, so HouseBanner skips binding; otherwise it is true only
   * when a House child is found, and only the first such child is refreshed.
   */
  private boolean refreshHouseTimer() {
    boolean bHouseOk = true;

    if (owner.container != null) {
      // stays false unless a house banner is found among the children
      bHouseOk = false;
      for (int i = 0; i < owner.container.getChildCount(); i++) {
        AdBannerView tmp1 = (AdBannerView) owner.container.getChildAt(i);

        ResourceType adType = tmp1.resourceType();
        if (!ResourceType.House.equals(adType)) {
          continue;
        }

        tmp1.setDurationOfExposure(60 * 1000);
        tmp1.refreshTimer();
        Logger.debug("*refresh timer about housebanner");
        bHouseOk = true;
        break;
      }
    }

    return bHouseOk;
  }

  /**
   * Handles Draw: success enqueues CheckLiveUpdate so the worker clears the dispatcher, failure or
   * any other Throwable resets the banner and refreshes timers, and out of memory hides and closes
   * the view.
   */
  private void drawBannerBar() {
    BannerBarRenderer renderer = BannerBarRenderer.getInstance();

    Message message =
        this.obtainMessage(BannerMessage.BandBanner.ordinal());
    renderer.setContainer(this.owner.container);
    renderer.setLoader(this.owner.dispatcher.getBannerLoader());
    renderer.setMessage(message);

    try {
      boolean rendered = renderer.render(this.owner.context, this.owner.dispatcher);
      if (rendered) {
        this.owner.enqueue(AsyncAction.CheckLiveUpdate);
      } else {
        Logger.debug("!E0174: failed to draw banner");
        this.owner.dispatcher.resetBanner();

        this.owner.handler.obtainMessage(BannerMessage.RefreshTimerOnView.ordinal()).sendToTarget();
      }
    } catch (OutOfMemoryError e) {
      this.owner.handler.sendEmptyMessage(BannerMessage.HideBannerToCloseBanner.ordinal());
      Logger.error("!E0049: OutOfMemoryError", e);
    } catch (Throwable e) {
      this.owner.dispatcher.resetBanner();
      this.owner.handler.obtainMessage(BannerMessage.RefreshTimerOnView.ordinal()).sendToTarget();
      Logger.error("!E0122: Invalid operation to draw bar banner", e);
    }
  }

  private boolean tryInitBanner() {
    BannerBarRenderer renderer = BannerBarRenderer.getInstance();

    // Unlike bindBanner and drawBannerBar, the reply message here is InitializePropertiesRequest.
    Message message =
        this.obtainMessage(BannerMessage.InitializePropertiesRequest
            .ordinal());
    renderer.setContainer(this.owner.container);
    renderer.setMessage(message);
    boolean inserted = renderer.initProperties(this.owner.context, this.owner.dispatcher);

    this.owner.dispatcher.resetBanner();

    return inserted;
  }

  private boolean checkBannerState() {
    HouseBannerRenderer renderer = HouseBannerRenderer.getInstance();
    renderer.setContext(this.owner.context);
    renderer.setContainer(this.owner.container);
    RelativeLayout.LayoutParams params = renderer.getLayoutParams();
    // Aligns the house banner's right and bottom edges with the view whose id is given.
    params.addRule(RelativeLayout.ALIGN_RIGHT, 37061010);
    params.addRule(RelativeLayout.ALIGN_BOTTOM, 37061010);

    boolean rendered = renderer.render(this.owner.context, this.owner.dispatcher);
    if (rendered) {
      // The rendered view is attached to the dispatcher only on success.
      this.owner.dispatcher.attachView(renderer.getView());
    }
    return rendered;
  }

  @Override
  public void handleMessage(Message msg) {
    // Messages carry the BannerMessage ordinal in what, so they must be made from that enum's
    // ordinal to decode here.
    BannerMessage message = BannerMessage.fromValue(msg.what);
    AdSessionManager adManager = AdSessionManager.getInstance();
    AdInfo adInfo = adManager.currentInfo();
    Logger.debug("$Handler.bar:" + message);

    switch (message) {
      case FetchBannerRequest:
        this.owner.enqueue(AsyncAction.FetchBanner);
        break;
      case Draw:
        drawBannerBar();
        break;
      case HouseBanner:
        // Reached after a network failure: an existing house banner gets its timer refreshed,
        // otherwise a new banner is bound for 60000 ms.
        if (refreshHouseTimer() == false) {
          bindBanner(60 * 1000);
        }

        break;
      case DownloadInfoRequest:
        this.owner.enqueue(AsyncAction.DownloadInfo);
        break;
      case InitializePropertiesRequest:
        this.owner.enqueue(AsyncAction.InitializeBannerContextProperties);
        break;
      case SendToDevOnReceive:
        if (owner.listener != null) {
          owner.listener.onReceiveAd();
        }
        break;
      case SendToDevOnFail:
        if (owner.listener != null) {
          owner.listener.onFailedToReceiveAd((AdListenerResponse) msg.obj);
        }
        break;
      case BannerShow:
        // Acts only on a change from hidden to shown; removing pending Draw messages first leaves
        // at most one queued.
        if (this.owner.bannerHidden == true) {
          this.owner.bannerHidden = false;
          Logger.debug("BannerShow and mDrawHalted:" + owner.drawHalted);

          if (owner.drawHalted) {
            this.removeMessages(BannerMessage.Draw.ordinal());
            this.sendMessage(this.obtainMessage(BannerMessage.Draw.ordinal()));
          } else {
            Logger.debug("already or is not shown  ");
          }
        }

        break;
      case BannerNotShow:
        // Acts only on a change from shown to hidden and drops pending BandBanner and Draw
        // messages, so nothing is drawn while hidden.
        if (this.owner.bannerHidden == false) {
          this.owner.bannerHidden = true;
          Logger.debug("BannerNotShow and mDrawHalted:" + owner.drawHalted);

          this.removeMessages(BannerMessage.BandBanner.ordinal());
          this.removeMessages(BannerMessage.Draw.ordinal());
        }

        break;
      case BandBanner:
        boolean validInfo = AdInfoChecker.check(adInfo);
        // Invalid info sends nothing, so the download chain stops here.
        if (validInfo) {
          this.owner.enqueue(AsyncAction.DownloadAd);
        }
        break;
      case HouaseBannerInit:
        // The house banner is handled first, then the normal chain starts with
        // InitializePropertiesRequest.
        handleBannerVisibility();
        this.sendMessage(this.obtainMessage(BannerMessage.InitializePropertiesRequest
            .ordinal()));

        break;
      case HideBannerToCloseBanner:
        hideBanner();
        break;
      case RefreshTimerOnView:
        refreshTimers();
        break;
    }

    // Once closed, every later message closes the owner again.
    if (this.owner.isClosed()) {
      this.owner.close();
    }
  }
}
