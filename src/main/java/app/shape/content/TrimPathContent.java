package app.shape.content;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds start, end and offset animations and passes any change of them on to its listeners.
 */
public class TrimPathContent implements Content, e.a_2.b_2{
  private final String name;
  private final boolean hidden;
  private final ShapeTrimPath.Type type;
  private final e.a_2<?, Float> start;
  private final e.a_2<?, Float> end;
  private final e.a_2<?, Float> offset;

  private final List<e.a_2.b_2> listeners = new ArrayList<>();

  public TrimPathContent(com.airbnb.lottie.model.layer.a_2 layer, ShapeTrimPath trimPath) {
    this.name = trimPath.c();
    this.hidden = trimPath.g();
    this.type = trimPath.f();
    this.start = trimPath.e().a();
    this.end = trimPath.b().a();
    this.offset = trimPath.d().a();

    layer.i(this.start);
    layer.i(this.end);
    layer.i(this.offset);

    this.start.a(this);
    this.end.a(this);
    this.offset.a(this);
  }

  /**
   * No duplicate check: a listener added twice is notified twice.
   */
  void addListener(e.a_2.b_2 listener) {
    listeners.add(listener);
  }

  /**
   * MergePathContent only collects trim paths of type SIMULTANEOUSLY.
   */
  ShapeTrimPath.Type getType() {
    return type;
  }

  public e.a_2<?, Float> getEnd() {
    return end;
  }

  public e.a_2<?, Float> getOffset() {
    return offset;
  }

  public e.a_2<?, Float> getStart() {
    return start;
  }

  public boolean isHidden() {
    return hidden;
  }

  @Override
  public void a() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).a();
    }
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Do nothing.
  }
}
