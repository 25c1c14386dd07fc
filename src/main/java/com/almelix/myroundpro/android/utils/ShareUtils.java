/*
 * Builds shareable files from the screen and hands them to other apps: a PDF of a view sent as an
 * email attachment, a stats image drawn over a bundled drawable, and a JPEG screenshot of a view.
 * Each flow makes its trigger view non-clickable, shows a loader, and writes the file on a new
 * thread into an "mrp" folder in the cache directory. It then wraps the file in a FileProvider
 * content Uri and starts an intent. Clickability and the loader come back 4000 ms after the intent
 * starts, or at once on some failures.
 */
package com.almelix.myroundpro.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

import java.io.File;
import java.io.FileOutputStream;

///Global Share Utility Class
/*
*  getScreenshot(View v, int backgroundColor)
*      - Use to obtain the snapshot reference for the passed in view.
*
*  disableButton(View v)
*      - Use to disable the button for the passed in view.
*
*  enalbeButton(View v)
*      - Use to enable the button for the passed in view.
*
* shareScreen(...)
*   - Used to share a screenshot of the passed in view as a jpg.
*
* shareDrivingStats(...)
*   - Used to share the driving stats drawn on a bitmap resource.
*   - Note: The drawing positions depend on the dimensions of the bitmap resource.
*
* sendRequestNewCourseEmail(...)
*    - Used to send an email with a pdf of the Request New Course Screen.
*    - Note: this method has a boolean variable to facilitate the re-use of code
*            for the course issue case.
* */
public class ShareUtils {

    public static void sendRequestNewCourseEmail (final BaseActivity activity, final View scrollView, final View llRequestNewCourse,
                                                  final boolean isCourseIssue, final String title) throws Exception {

        final PdfDocument pdfDocument = new PdfDocument();
        // The single page takes the view's current width and height.
        final PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(scrollView.getWidth(), scrollView.getHeight(), 1).create();
        final PdfDocument.Page page = pdfDocument.startPage(pageInfo);

        // Drawing happens on the calling thread before the worker starts; the worker only writes
        // the finished document.
        scrollView.draw(page.getCanvas());
        pdfDocument.finishPage(page);

        ShareUtils.disableButton(llRequestNewCourse);
        activity.showLoader();
        (new Thread(() -> {
            try {

                // All three flows use this same cache subfolder. FileProvider.getUriForFile throws
                // IllegalArgumentException for files outside the paths configured for the
                // authority; here that exception lands in the outer catch, which restores the
                // button.
                final File shareFileDirectory = new File(activity.getCacheDir(), "mrp");
                shareFileDirectory.mkdirs();
                // The name is fixed for each case, so each call overwrites the previous PDF of the
                // same kind.
                final File shareFile = new File(shareFileDirectory, isCourseIssue ? "report_course_issue.pdf" : "request_new_course.pdf");
                shareFile.deleteOnExit();
                final FileOutputStream pdffo = new FileOutputStream(shareFile);
                pdfDocument.writeTo(pdffo);
                pdfDocument.close();
                pdffo.close();
                final Uri pdfUri = FileProvider.getUriForFile(activity,
                        "com.almelix.myroundpro.android.fileprovider", shareFile);

                try {

                    // The mailto selector limits the apps that can resolve the intent to those
                    // handling mailto. The ACTION_SEND intent itself carries the recipients, the
                    // subject and the PDF attachment.
                    Intent uriIntent = new Intent(Intent.ACTION_SENDTO);
                    uriIntent.setData(Uri.parse("mailto:"));

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"courseupdate@courses.example", "support@app.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, isCourseIssue ? "myRoundPro - " + title : "myRoundPro - Request New Course");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setSelector(uriIntent);
                    intent.putExtra(Intent.EXTRA_STREAM,pdfUri);

                    // When no app resolves, nothing starts and no message is shown; the toast
                    // below appears only when building or starting the intent throws.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }

                } catch (Exception e) {
                    activity.runOnUiThread(() -> Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_LONG).show());
                }

                // postDelayed runs the block on the UI thread after 4000 ms, where the nested
                // runOnUiThread executes immediately.
                llRequestNewCourse.postDelayed(() -> activity.runOnUiThread(() -> {
                    activity.hideLoader();
                    ShareUtils.enalbeButton(llRequestNewCourse);
                }), 4000L);

            } catch (Exception ex) {
                ex.printStackTrace();
                // A failure while writing the file or looking up the Uri restores the loader and
                // the button at once rather than after the delay.
                activity.runOnUiThread(() -> {
                    activity.hideLoader();
                    ShareUtils.enalbeButton(llRequestNewCourse);
                });
            }
        })).start();
    }

    /**
     * Draws the passed strings over the ic_share_driving_stats drawable at fixed points of a
     * layout 1000 units wide, then shares the result as a JPEG.
     */
    public static void shareDrivingStats (final BaseActivity activity, final View view, final String fairWaysHit, final String totalFairWays,
                                          final String drivingDist, final String drivingDistUnit, final String missLeft, final String missRight, final String longestBallLabel)
            throws Exception {

        ShareUtils.disableButton(view);
        activity.showLoader();
        (new Thread(() -> {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // A mutable bitmap is required because a Canvas cannot be created over an
                // immutable one.
                options.inMutable = true;
                final Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_share_driving_stats, options);
                if (bitmap != null){
                    // All positions and text sizes scale with the bitmap width relative to 1000
                    // units. A bitmap 1500 px wide gives 1.5, so text is 45 px and the first point
                    // is (348, 1237).
                    final float sizeCorrectionMultiplier = (float)bitmap.getWidth() / 1000;

                    final Canvas canvas = new Canvas(bitmap);

                    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    textPaint.setColor(Color.WHITE);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    textPaint.setTextSize(sizeCorrectionMultiplier * 30);
                    textPaint.setTypeface(FontUtil.getCustomTypeface(activity, activity.getString(R.string.font_clubhaus_bold)));

                    final int fairwayX = (int)(232 * sizeCorrectionMultiplier);
                    final int fairwayY = (int)(825 * sizeCorrectionMultiplier);
                    final int distanceX = (int)(497 * sizeCorrectionMultiplier);
                    final int distanceY = (int)(825 * sizeCorrectionMultiplier);
                    final int missX = (int)(765 * sizeCorrectionMultiplier);
                    final int missY = (int)(825 * sizeCorrectionMultiplier);
                    final int longestBallSpeedX = (int)(232 * sizeCorrectionMultiplier);
                    final int longestBallSpeedY = (int)(920 * sizeCorrectionMultiplier);

                    final int missRightX = (int)(765 * sizeCorrectionMultiplier);
                    final int missRightY = (int)(920 * sizeCorrectionMultiplier);

                    // The first row sits at y 825 with centered columns at x 232, 497 and 765. The
                    // second row at y 920 uses x 232 and 765 here; its middle slot is filled
                    // below.
                    canvas.drawText(fairWaysHit, fairwayX, fairwayY, textPaint);
                    canvas.drawText(totalFairWays, distanceX, distanceY, textPaint);
                    canvas.drawText(drivingDist, missX, missY, textPaint);
                    canvas.drawText(drivingDistUnit, longestBallSpeedX, longestBallSpeedY, textPaint);
                    canvas.drawText(missRight, missRightX, missRightY, textPaint);

                    final Rect boundsDistance = new Rect();
                    // missLeft is measured at the 30-unit size before the size changes, and the
                    // label at the 20-unit size, so each width matches the size it is drawn at.
                    textPaint.getTextBounds(missLeft, 0, missLeft.length(), boundsDistance);

                    final Rect boundsLongestBallLabel = new Rect();
                    textPaint.setTextSize(sizeCorrectionMultiplier * 20);
                    textPaint.getTextBounds(longestBallLabel, 0, longestBallLabel.length(), boundsLongestBallLabel);

                    textPaint.setTextSize(sizeCorrectionMultiplier * 30);
                    // The two middle strings share x 497: missLeft is centered half the label's
                    // width to the left, and the label half missLeft's width plus 2 units to the
                    // right. With multiplier 1 and widths 40 and 60, missLeft centers at 467 and
                    // spans 447–487, while the label centers at 519 and spans 489–549, leaving a 2
                    // px gap.
                    canvas.drawText(missLeft, distanceX - (boundsLongestBallLabel.width() / 2), longestBallSpeedY, textPaint);

                    textPaint.setTextSize(sizeCorrectionMultiplier * 20);
                    canvas.drawText(longestBallLabel, distanceX + (boundsDistance.width() / 2) + (2 * sizeCorrectionMultiplier), longestBallSpeedY, textPaint);

                    final File shareFileDirectory = new File(activity.getCacheDir(), "mrp");
                    shareFileDirectory.mkdirs();
                    final File shareFile = new File(shareFileDirectory, "driving_stats.jpg");
                    shareFile.deleteOnExit();
                    final FileOutputStream fo = new FileOutputStream(shareFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                    fo.close();
                    final Uri uri = FileProvider.getUriForFile(activity,
                            "com.almelix.myroundpro.android.fileprovider", shareFile);

                    final Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.setType("image/jpeg");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // A chooser lets the user pick the target app on every share; only read
                    // permission on the Uri is granted.
                    activity.startActivity(Intent.createChooser(sharingIntent,"Choose an app"));

                    view.postDelayed(() -> activity.runOnUiThread(() -> {
                        activity.hideLoader();
                        ShareUtils.enalbeButton(view);
                    }), 4000L);

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        })).start();
    }

    /**
     * Unlike the other flows, the loading view belongs to the fragment, and the screenshot is
     * taken on the calling thread before the worker starts.
     */
    public static void shareScreen(final Activity activity, final BaseFragment fragment, final View screenView, final View buttonView, final int backgroundColor, final String fileName) throws Exception {
        ShareUtils.disableButton(buttonView);
        fragment.showLoadingView();
        final Bitmap bitmap = ShareUtils.getScreenshot(screenView, backgroundColor);
        (new Thread(() -> {
            // A null screenshot, from a missing or unlaid-out view, restores the loader and the
            // button right away.
            if (bitmap != null) {
                try {
                    final File shareFileDirectory = new File(activity.getCacheDir(), "mrp");
                    shareFileDirectory.mkdirs();
                    final File shareFile = new File(shareFileDirectory, fileName);
                    shareFile.deleteOnExit();
                    final FileOutputStream fo = new FileOutputStream(shareFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                    fo.close();
                    final Uri uri = FileProvider.getUriForFile(activity,
                            "com.almelix.myroundpro.android.fileprovider", shareFile);

                    final Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.setType("image/jpeg");

                    // The hashtag text travels with the image to apps that accept both.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "#myRoundPro, #ExampleBrand");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    activity.startActivity(Intent.createChooser(sharingIntent,"Choose an app"));

                    screenView.postDelayed(() -> activity.runOnUiThread(() -> {
                        fragment.hideLoadingView();
                        ShareUtils.enalbeButton(buttonView);
                    }), 4000L);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                activity.runOnUiThread(() -> {
                    fragment.hideLoadingView();
                    ShareUtils.enalbeButton(buttonView);
                });
            }
        })).start();
    }

    /**
     * Returns null for a null view or for one with zero width or height. Otherwise it draws the
     * view over a solid background fill, so transparent regions take that color in the saved JPEG,
     * which has no alpha channel.
     */
    private static Bitmap getScreenshot(final View screenView, final int backgroundColor) {
        try {
            if (screenView != null && screenView.getWidth() > 0 && screenView.getHeight() > 0) {
                final Bitmap bitmap = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(backgroundColor);
                screenView.draw(canvas);
                return bitmap;
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Only clickability changes, not the enabled state or appearance, and a null view is ignored;
     * enalbeButton below reverses it.
     */
    public static void disableButton(final View buttonView) {
        if (buttonView != null) {
            buttonView.setClickable(false);
        }
    }

    public static void enalbeButton(final View buttonView) {
        if (buttonView != null) {
            buttonView.setClickable(true);
        }
    }
}
