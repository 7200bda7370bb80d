// Stand-in for the file-downloader library's start listener.
package q3;

public interface d_2 {

    void f();
}
