/*
 * Draws a line chart of ShopDatasBean values, one point per entry spaced a fifth of the screen
 * width apart. It adds four labelled y-axis steps, a short date under each point, a translucent
 * fill under the line and a value tooltip beside the selected point. setDatas must run first: it
 * derives the y step, the content width and the pixel point list that onMeasure, onDraw and
 * handleTouch read. handleTouch turns a tap into a selected index and redraws, and onDraw draws
 * nothing while no data is set.
 */
package app.elsator.view.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.elsator.R;
import app.elsator.util.DensityUtil;
import app.elsator.model.javabean.analysis.ShopDatasBean;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.module.common.LogUtils;

import java.util.ArrayList;

@SuppressLint("DrawAllocation")
public class GraphView extends View {
  public static final float CHART_HEIGHT_DP = 200; // 图表高度
  public static final float TOP_MARGIN_DP = 15; // 顶部留白高度
  public static final float BOTTOM_MARGIN_DP = 30; // 日期轴底部留白
  public static final int GRID_LINES = 5;
  private int defaultTopValue = 8;//折线图最大值，低于此值时，默认为此值

  private Context context;
  private int chartHeight;// 图表高度
  private int spacing; // 间距
  private int contentWidth; // 内容宽度
  private int gridSpacing; // 上下分隔线间距
  private int topMargin;
  private int leftMargin;
  private int rightMargin;
  private int bottomPadding;
  private int yStep;  //y轴每格的刻度点

  private Bitmap currentPointBitmap;
  private Bitmap pointBitmap;
  private Bitmap hintBitmap;  //弹出框-背景
  private Bitmap dateBgBitmap;  //日期-背景

  private ArrayList<PointF> points;
  private ArrayList<ShopDatasBean> datas;
  private ShopDatasBean maxData;
  private int currentIndex;//当前所选中的点的位置
  private int initialIndex;

  public int getDefaultTopValue() {
    return defaultTopValue;
  }

  /**
   * Read only by getVerticalScope during setDatas, so a new value takes effect on the next
   * setDatas call.
   */
  public void setDefaultTopValue(int defaultTopValue) {
    this.defaultTopValue = defaultTopValue;
  }

  /**
   * Picks one y grid step so that four steps reach the largest value on a rounded scale. At or
   * below defaultTopValue the step is that value over four, which is 2 for the default of 8.
   * Otherwise a quarter of the maximum, truncated to int, is divided by ten until it is at most
   * 10, rounded up to 2, 5 or 10 and scaled back. For example, a maximum of 130 gives 32, then 3
   * with factor 10, rounded to 5, so the step is 50 and the axis reaches 200.
   */
  private int getVerticalScope() {
    int verticalScope = 1;
    float temp = maxData.getData();
    if (temp <= defaultTopValue){
      verticalScope = defaultTopValue / 4;
    }else if (temp > 4) {
      int val = (int) temp / 4;
      int beishu = 1;
      while (true) {
        if (val <= 10) {
          break;
        }
        val = val / 10;
        beishu = beishu * 10;
      }
      if (val < 2) { // 1.几十的形成的数据
        val = 2;
      } else if (val < 5) { // 2.几十的形成的数据
        val = 5;
      } else { // >5十的形成的数据
        val = 10;
      }
      verticalScope = val * beishu;
    }
    return verticalScope;
  }

  /**
   * 获取数字的位数
   */
  private int countDigits(int num) {
    // Counts decimal digits by repeated division: 150 gives 3, and zero or a negative number gives
    // 0.
    int count = 0;
    while (num >= 1) {
      num = num / 10;
      count++;
    }
    return count;
  }



  public GraphView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init();
  }

  private void init() {
    // All layout sizes are fixed here in pixels from the screen width and density. On a
    // 1080-pixel-wide screen, spacing is 216, leftMargin 276 and rightMargin 216.
    chartHeight = DensityUtil.dpToPx(context, CHART_HEIGHT_DP); // 200dp转px
    spacing = getResources().getDisplayMetrics().widthPixels / 5; // 屏幕宽度的1/5
    topMargin = DensityUtil.dpToPx(context, 15);
    leftMargin = spacing + 60;
    rightMargin = spacing;
    bottomPadding = DensityUtil.dpToPx(context, BOTTOM_MARGIN_DP);
  }

  /**
   * 处理点击事件
   */
  public void handleTouch(int x, int y) {
    LogUtils.debug("graph","x:" + x + " -- y:" + y);
    // Index of the segment containing the tap. Taps outside the points are ignored, and points
    // must be set before this is called.
    int i = (x - leftMargin) / spacing; // 获取所点击在第几个点（相对）
    if (i < 0 || i >= getPoints().size()) {
      return;
    }
    // Java division truncates toward zero and % keeps the dividend's sign. So a tap up to one
    // spacing left of the first point still gives i = 0 with a negative xScope, which passes the
    // xScope < max test.
    int xScope = (x - leftMargin) % spacing; // 点击点与上个点的距离
    int y1 = (int) getPoints().get(i).y; // 参考点皆为上点 Y轴
    int y2 = i + 1 < getPoints().size() ? (int) getPoints().get(i + 1).y : y1; // 下点y轴
    int max = DensityUtil.dpToPx(context, 20.0);
    LogUtils.debug("graph","i:" + i + " -- xScope:" + xScope +" -- pointY:" + y1 +" -- nextPointY:" + y2);
    // With spacing 216 and leftMargin 276, x = 500 gives i = 1 and xScope 8, so only point 1 is
    // tested. x = 690 gives xScope 198, and if 216 - 198 is under the 20 dp tolerance, point 2 is
    // tested too. When both checks hit, the later one wins.
    if (xScope < max) { // 若落在图片范围便算点击有效
      if (y < (y1 + max) && y > (y1 - max)) {//点击上点
        setCurrentIndex(i);
        invalidate();
      }
    }
    if (i + 1 < getPoints().size() && (spacing - xScope) < max) {
      if (y < (y2 + max) && y > (y2 - max)) {//点击下点
        setCurrentIndex(i + 1);
        invalidate();
      }
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    LogUtils.debug("graph","onDraw");
    if (datas == null || (datas != null && datas.size() <= 0)) {
      return;
    }
    Paint paint = new Paint(); // 画线用的Paint
    paint.setColor(getResources().getColor(R.color.graph_separate_bottom_line)); // 设置画笔颜色
    paint.setAntiAlias(true); // 抗锯齿
    paint.setStrokeWidth(2); // 画笔宽度
    paint.setTextSize(DensityUtil.spToPx(context, 13));

    // The y axis sits at two fifths of leftMargin, left of the first point, and the baseline lies
    // chartHeight below topMargin. Every y value below is measured up from that baseline.
    float startX = leftMargin;
    float startY = chartHeight + topMargin; // 原点y
    float stopX = startX + contentWidth + rightMargin;//终点X
    LogUtils.debug("graph","stopX:" + stopX);
    float stopY = chartHeight + topMargin;

    //画日期分割线（水平）
    canvas.drawLine(2 * startX / 5, startY, stopX - 20, stopY, paint);
    //画Y轴分割线（竖直）
    canvas.drawLine(2 * startX / 5, topMargin, 2 * startX / 5, startY, paint);
    //画Y轴刻度
    float textY = startY - gridSpacing;
    // Labels steps one to four at one to four gridSpacing above the baseline. Each label is moved
    // left of the axis by half the text size times its digit count plus two, so longer numbers
    // start further left.
    for (int i = 1; i < 5; i++) {
      float textXScope = 2 * startX / 5 - DensityUtil.spToPx(context, 13) / 2 * (countDigits(yStep * i) + 2);
      canvas.drawText(yStep * i + "", textXScope, textY + DensityUtil.spToPx(context, 13) / 2, paint);
      textY = textY - gridSpacing;
    }

    paint.setStrokeWidth(1);
    paint.setColor(getResources().getColor(R.color.graph_separate));
    //画子分割线（水平）
    canvas.drawLine(2 * startX / 5, stopY - 2 * gridSpacing, stopX - 20, stopY - 2 * gridSpacing, paint);
    //画子分割线（竖直）
    for (int i = 0; i < datas.size(); i ++) {
      ShopDatasBean bean = datas.get(i);
      PointF pointF = points.get(i);
      if (i == currentIndex) {
        paint.setStrokeWidth(3);
        paint.setColor(getResources().getColor(R.color.graph_separate_current_line));
      }else {
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(R.color.graph_separate));
      }
      canvas.drawLine(pointF.x, chartHeight + topMargin, pointF.x, topMargin + 3, paint);
      //画时间标示
      String time = bean.getTime();
      // A time of at least ten characters in yyyy-MM-dd form is cut to its month and day joined by
      // a dot, so MM-dd becomes MM.dd; shorter strings are drawn as given.
      if (time.length() >= 10) {
        time = time.substring(5, 10).replace("-", ".");
      }
      if (i == currentIndex){//选中状态
        paint.setColor(getResources().getColor(R.color.white));
        //画日期-背景
        canvas.drawBitmap(dateBgBitmap, pointF.x - DensityUtil.spToPx(context, 18), chartHeight + topMargin + DensityUtil.spToPx(context, 8), paint);
        paint.setStrokeWidth(1);
        canvas.drawText(time, pointF.x - DensityUtil.spToPx(context, 15), chartHeight + topMargin + DensityUtil.spToPx(context, 20), paint);
      }else {//未选中状态
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawText(time, pointF.x - DensityUtil.spToPx(context, 10), chartHeight + topMargin + DensityUtil.spToPx(context, 20), paint);
      }
    }

    // 画折线填充背景
    Paint paintFill = new Paint();
    // Alpha 51 of 255 makes the area under the line about 20 percent opaque. The path runs from
    // the baseline under the first point, through every point, and back down under the last point
    // before closing.
    paintFill.setColor(getResources().getColor(R.color.graph_fill));
    paintFill.setAlpha(51);// 设置透明度
    Path path = new Path();
    path.moveTo(leftMargin, chartHeight + topMargin);
    PointF pointF = null;
    for (int i = 0; i < points.size(); i ++) {
      pointF = points.get(i);
      path.lineTo(pointF.x, pointF.y);
    }
    path.lineTo(pointF.x, chartHeight + topMargin);
    path.close();// 使这些点构成封闭的多边形
    canvas.drawPath(path, paintFill);


    //画折线
    for (int i = 0; i < points.size(); i++) {
      // Colour and width are reset for each point because the tooltip branch switches the shared
      // paint to white.
      paint.setStrokeWidth(3);
      paint.setColor(getResources().getColor(R.color.graph_fill));
      pointF = points.get(i);
      if (i + 1 != points.size()) {
        PointF nextPointF = points.get(i + 1);
        canvas.drawLine(pointF.x, pointF.y, nextPointF.x, nextPointF.y, paint);// 画线
      }
      if (i == currentIndex) {//选中状态
        int bw = currentPointBitmap.getWidth() / 2;
        int bh = currentPointBitmap.getHeight() / 2;
        canvas.drawBitmap(currentPointBitmap, pointF.x - bw, pointF.y - bh, paint);
        //画提示信息
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.LEFT);// 设置文字对齐
        paint.setTextSize(DensityUtils.dpToPx(context, 13));
        String tip = "" + datas.get(i).getData();
        paint.setAntiAlias(true);
        int length = tip.length();
        int addPx;
        // The tooltip box widens with the text. A value shown as 12.5 has length 4, giving 40 + 8
        // = 48 dp, and strings longer than six characters grow by 4 dp per character instead of 2.
        if (length > 6){
          addPx = 40 + (length * 4);
        }else {
          addPx = 40 + (length * 2);
        }
        int width = DensityUtils.dpToPx(context, addPx);
        int height = DensityUtils.dpToPx(context, 20f);
        int margin = DensityUtils.dpToPx(context, 10f);
        int round = DensityUtils.dpToPx(context, 5f);
        RectF rectF = new RectF(pointF.x - width, pointF.y - height, pointF.x - margin, pointF.y);
        Paint paint1 = new Paint();//提示框-背景
        paint1.setColor(getResources().getColor(R.color.graph_text_bg));
        canvas.drawRoundRect(rectF, round, round, paint1);
        float l = paint.measureText(tip);
        // The box's centre lies width/2 plus half the 10 dp margin left of the point, so
        // subtracting 5 dp and half the measured text width centres the text horizontally.
        canvas.drawText("" + tip, pointF.x - (width / 2) - DensityUtils.dpToPx(context, 5f) - l / 2, pointF.y - (height / 2) + DensityUtils.dpToPx(context, 4f), paint);
      }else {
        int bw = pointBitmap.getWidth() / 2;
        int bh = pointBitmap.getHeight() / 2;
        canvas.drawBitmap(pointBitmap, pointF.x - bw, pointF.y - bh, paint);
      }
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    // Requested sizes are ignored and only the parent's modes are kept. With five points on a
    // 1080-pixel screen, the width is 4 * 216 + 276 + 216 = 1356 px, wider than the screen.
    int widthSize = contentWidth + leftMargin + rightMargin;
    int heightSize = chartHeight + topMargin + bottomPadding;

    int widthMs = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.getMode(widthMeasureSpec));
    int heightMs = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.getMode(heightMeasureSpec));

    LogUtils.debug("graph","widthSize:" + widthSize + " -- heightSize:" + heightSize + " -- widthMs:" + widthMs +" -- heightMs:" + heightMs);
    setMeasuredDimension(widthMs, heightMs);
  }


  /**
   * 初始化数据
   */
  public void setDatas(ArrayList<ShopDatasBean> data1, int index) {
    this.initialIndex = index;
    // Null or empty input keeps the previous data and points.
    if (data1 != null && data1.size() > 0) {
      datas = data1;
      maxData = findMaxData(data1);
      contentWidth = (data1.size() - 1) * spacing;
      gridSpacing = (chartHeight / 4);// 分4组
      // gridSpacing and yStep must be set before the points, since each point's height is its
      // value divided by yStep times gridSpacing.
      yStep = getVerticalScope();
      points = new ArrayList<PointF>();
      for (int i = 0; i < data1.size(); i ++) {
        ShopDatasBean bean = data1.get(i);
        float valueText = data1.get(i).getData();
        // For example, with chartHeight 600, gridSpacing 150 and yStep 50, a value of 75 sits 1.5
        // grid steps, or 225 px, above the baseline.
        float y0 = (float) (chartHeight + topMargin - (valueText / yStep * gridSpacing));// 折线顶点y=图表高度+顶部留白-具体数值
        float x = spacing * i + leftMargin;// 当前点x坐标=间隔*当前点坐标+左边距
        PointF p = new PointF(x, y0);// 点（x坐标，y坐标）
        points.add(p);// 加入点列队
      }
      currentPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_linechart_current_point);
      pointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_linechart_point);
      hintBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_linechart_hint);
      dateBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_linechart_date_bg);
      currentIndex = data1.size() - 1;
    }
    // Selection restarts at the first point after every call, whatever the input.
    currentIndex = 0;

  }

  /**
   * 找出最大数值
   */
  private static ShopDatasBean findMaxData(ArrayList<ShopDatasBean> data1) {
    // Starts from a placeholder with value 0 and keeps only strictly larger entries. The first of
    // equal maxima wins, and data whose values are all zero or below yields the placeholder, which
    // sends getVerticalScope to its default branch.
    ShopDatasBean bean = new ShopDatasBean("", 0);
    for (int i = 0; i < data1.size(); i++) {
      if (data1.get(i).getData() > bean.getData()) {
        bean = data1.get(i);
      }
    }
    return bean;
  }

  public float getSpacingOfX() {
    return spacing;
  }

  public ArrayList<PointF> getPoints() {
    return points;
  }

  public int getCount() {
    return points == null ? 0 : points.size();
  }

  public ArrayList<ShopDatasBean> getDatas(){
    return datas;
  }
  public void setCurrentIndex(int currentIndex) {
    this.currentIndex = currentIndex;
  }

  public int getCurrentIndex() {
    return this.currentIndex;
  }


  /**
   * 将Drawable转换成位图
   *
   * @param drawable 待转换成位图的对象
   */
  Bitmap drawableToBitmap(Drawable drawable) {
    // Keeps an alpha channel only when the drawable is not opaque, and renders it at its intrinsic
    // size onto a new bitmap.
    Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565; // 取drawable的颜色格式
    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config); // 建立对应bitmap
    Canvas canvas = new Canvas(bitmap); // 建立对应bitmap的画布
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    drawable.draw(canvas); // 把drawable内容画到画布中
    return bitmap;
  }
}
