package welrevio.umengcenter.share.runner;

/**
 * 视图转图片的生成器，交给 DefaultShareRunner 持有
 * 
 */
public class ViewBitmapGenerator {
}
