// Stand-in for the support library's activity base, which BaseActivity names by a class name that no
// package serves. BaseActivity uses nothing of it beyond android.app.Activity.
package android.support.v7.a;

public class d extends android.app.Activity {
}
