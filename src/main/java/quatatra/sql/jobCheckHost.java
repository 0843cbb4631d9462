/*
 * Finds a host name: the host of the first class path URL when it has one, else localhost. If the
 * class loader is not a URLClassLoader, a socket to local port 8032 decides, and on failure part
 * of a long exception message is returned.
 */
package quatatra.sql;

import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;

class jobCheckHost {
	
	public String getHost(){

		try{
			ClassLoader cl=this.getClass().getClassLoader();
			URLClassLoader ucl=(URLClassLoader)cl;
			URL urls[]=ucl.getURLs();
			// only the first class path entry is inspected
			for(int i=0;i<urls.length;i++){
				String host=urls[i].getHost();
				if(host!=null && !host.equals("")){
					return host;
				}
				return "localhost";
			}
			return "localhost";
		}catch(Exception ee){
			try{
				Socket s=new Socket("localhost",8032);
				s.close();
				return "localhost";
			}
			catch(Exception ex){
				String s=ex.getMessage();
				if(s.length()>60)
					return s.substring(59,s.length()-2);
				return "localhost";
			}
		}
	}

}
