/*
 * Forwards a game's calls to the otherClass singleton and to UMeng_SDK, and turns their callbacks
 * into the game's own Middle* callbacks, each carrying one boolean result. The four-argument init
 * stores the activity and context in static fields, starts analytics and the ad and pay SDK, and
 * then overlays an age badge. Ads, payment and exit go through otherClass. The lifecycle methods
 * pass events on to the SDKs where they need them and report the event name back through
 * FiveOnSet.
 */
package a.b.c;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gugame.othersdk.GuGameOtherCallback;
import com.gugame.othersdk.VideoADCallBack;
import com.gugame.othersdk.otherClass;
import com.hsd.ttm.R;

/**
 * 中间类，游戏接入SDK，调用此类即可
 */
public class middleClass {

   /**
    * Static fields, so every instance shares them. The four-argument init sets them and passes
    * them on to UMeng_SDK and otherClass.
    */
   private static Activity mActivity;
   private static Context mContext;

   private static middleClass instance;                           //单例
   /**
    * Creates the shared instance on the first call, and later calls return that same object.
    */
   public static middleClass getInstance(){                       //初始化为单例
        if(instance==null){
           synchronized (middleClass.class) {
                instance = new middleClass();
           }
        }
        return instance;
   }

    public void init(Application application,MiddleApplcaitonCallBack middleApplcaitonCallBack){

    }

    /**
     * 初始化SDK
     */
    public void init(Context context, Activity activity, boolean YinSiisOpen, boolean BannerisBottom){
        mActivity = activity;
        mContext = context;

        UMeng_SDK.init(mActivity);
        otherClass.getInstance().init(mContext,mActivity,YinSiisOpen,BannerisBottom);
        addAgeView(activity);

    }



    /**
     * 插屏广告
     * @param isInserVideo //是否优先显示视频插屏
     */
    public void InsertAD(boolean isInserVideo){
        otherClass.getInstance().showChaAd();
    }


    public void Video(){

    }


    /**
     * 视频广告
     * @param NeededTip //是否需要游戏提示
     * @param middleADCallBack //广告回调
     */
    public void Video( boolean NeededTip ,MiddleADCallBack middleADCallBack){
        // Maps the SDK's two outcomes onto one boolean for the game: an error reports
        // ADreward(false) and a granted reward reports ADreward(true).
        otherClass.getInstance().VideoAD(NeededTip, new VideoADCallBack() {
            @Override
            public void ADerror() {
        middleADCallBack.ADreward(false);
            }
            @Override
            public void ADreward() {
                middleADCallBack.ADreward(true);
            }
        });
    }


    public void Pay(String productId, String price, final MiddlePayCallBack middlePayCallBack){

        // Success reports true. Both failure and cancellation report false, so the game sees one
        // result for both cases, and the failure message in res is not passed on.
        otherClass.getInstance().pay(productId, price, new GuGameOtherCallback() {
            @Override
            public void paySusses() {
                middlePayCallBack.PayResult(true);
            }

            @Override
            public void payFaild(String res) {
                middlePayCallBack.PayResult(false);
            }

            @Override
            public void payCancal() {
                middlePayCallBack.PayResult(false);
            }
        });
    }



    /**
     *结束
     */
    public void otherExit(MiddleOnCallBack middleExitCallBack){

        otherClass.getInstance().otherExit();
            // ExitGame(true) is reported as soon as otherExit returns, without waiting for any
            // result from the SDK.
            middleExitCallBack.ExitGame(true);      //退出游戏
    }


    public void onResume(Activity activity, MiddleOnCallBack middleOnCallBack){


        otherClass.getInstance().onResume(activity);
        UMeng_SDK.OnResume(activity);

        // The event name string lets one FiveOnSet method serve every lifecycle call, and each
        // call passes true.
        middleOnCallBack.FiveOnSet("onResume",true);
    }


    public void onPause(Activity activity, MiddleOnCallBack middleOnCallBack){

        otherClass.getInstance().onPuase(activity);
        UMeng_SDK.OnPause(activity);

        middleOnCallBack.FiveOnSet("onPause",true);
    }

    public void onDestroy( MiddleOnCallBack middleOnCallBack) {

        otherClass.getInstance().onDestroy();

        middleOnCallBack.FiveOnSet("onDestroy",true);
    }


    /**
     * Unlike onResume and onPause, this only reports to the game, and neither SDK is told.
     */
    public void onStop(Activity activity, MiddleOnCallBack middleOnCallBack) {

        middleOnCallBack.FiveOnSet("onStop",true);
    }

    public void onStart(MiddleOnCallBack middleOnCallBack){
        middleOnCallBack.FiveOnSet("onStart",true);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void addAgeView(final Activity activity){
        final ImageView iv = new ImageView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        iv.setImageResource(R.drawable.age);
        // The badge sits in the bottom-right corner, inset 20 px from each edge.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.bottomMargin = 20;
        layoutParams.rightMargin = 20;
        // Sets the badge to a fixed 140 by 140 px, which overrides the WRAP_CONTENT values given
        // to the constructor.
        layoutParams.height = 140;
        layoutParams.width = 140;
        // addContentView lays the badge over the activity's existing content rather than replacing
        // it.
        activity.addContentView(iv,layoutParams);
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, such as the UI thread. After 7500 ms the badge is set to GONE,
        // which also removes it from layout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iv.setVisibility(View.GONE);
            }
        },7500);
    }
}
